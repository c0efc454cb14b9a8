/*
 * Declares static native lifecycle calls including RunOnce and Stop with an int action, SetData
 * from a byte array, buffer queries and a streaming get/set pair. Each call takes nptr first.
 */
package Automation.BDaq;

final class TBufferedDoCtrl {

	//--------------------------------------------------------------------------

	public static native int Prepare(				long nptr);

	public static native int RunOnce(				long nptr);

	public static native int Start(				long nptr);

	public static native int Stop(					long nptr,
											int action);

	public static native void Release(				long nptr);

	//--------------------------------------------------------------------------

	public static native boolean GetBufferStatus(	long nptr,
											IntByRef count,
											IntByRef offset);

	/**
	 * Takes only a count and a byte array, with no element size argument as in
	 * TBufferedAoCtrl.SetData.
	 */
	public static native int SetData(				long nptr,
											int dataCount,
											byte[] nativeArray);

	//--------------------------------------------------------------------------

	public static native long getBuffer(			long nptr);

	public static native int getBufferCapacity(	long nptr);

	public static native long getScanPort(			long nptr);

	public static native long getConvertClock(		long nptr);

	public static native long getTrigger(			long nptr,
											int index);
	
	public static native boolean getStreaming(		long nptr);
	                                        
	public static native int setStreaming(			long nptr,
											boolean value);

	//--------------------------------------------------------------------------

}
