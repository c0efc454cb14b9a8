/*
 * Declares static native lifecycle calls (Prepare, RunOnce, Start, Stop, Release), buffer queries
 * and property getters, each taking nptr first. GetBufferStatus returns a boolean alongside count
 * and offset holders, and GetData passes an untyped array object with its element size and count.
 */
package Automation.BDaq;

final class TBufferedAiCtrl {

	//--------------------------------------------------------------------------

	public static native int Prepare(				long nptr);

	public static native int RunOnce(				long nptr);

	public static native int Start(				long nptr);

	public static native int Stop(					long nptr);

	public static native void Release(				long nptr);

	//--------------------------------------------------------------------------

	public static native boolean GetBufferStatus(	long nptr,
											IntByRef count,
											IntByRef offset);

	/**
	 * nativeArray is typed Object, so the compiler does not check its element type. dataSize is
	 * passed alongside it to native code.
	 */
	public static native int GetData(				long nptr,
											int dataSize,
											int dataCount,
											Object nativeArray);

	//--------------------------------------------------------------------------

	public static native long getBuffer(			long nptr);

	public static native int getBufferCapacity(	long nptr);

	public static native long getScanChannel(		long nptr);

	public static native long getConvertClock(		long nptr);

	public static native long getScanClock(		long nptr);
                                                    
	public static native long getTrigger(			long nptr,
											int index);
	                                                
	public static native boolean getStreaming(		long nptr);
	                                                
	public static native int setStreaming(			long nptr,
											boolean value);

	//--------------------------------------------------------------------------

}
