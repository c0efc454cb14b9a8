/*
 * Declares the same Dispose, getLength and getItem native calls as TArray, without its Java
 * conversion helpers; getItem returns one long per index.
 */
package Automation.BDaq;

final class TCounterIndexer {

	//--------------------------------------------------------------------------
	
	public static native void Dispose(		long nptr);
	
	public static native int getLength(	long nptr);
	
	public static native long getItem(		long nptr,
                                    int index);

	//--------------------------------------------------------------------------
}
