/*
 * Declares static native lifecycle, buffer and property calls, each taking nptr first. SetData
 * passes an untyped array object with its element size and count, and Stop takes an extra int
 * action. Unlike TBufferedAiCtrl there is no getScanClock.
 */
package Automation.BDaq;

final class TBufferedAoCtrl {

	//--------------------------------------------------------------------------

	public static native int Prepare(				long nptr);

	public static native int RunOnce(				long nptr);

	public static native int Start(				long nptr);

	/**
	 * Unlike TBufferedAiCtrl.Stop, which takes only nptr, this Stop also takes an int action.
	 */
	public static native int Stop(					long nptr,
											int action);

	public static native void Release(				long nptr);

	//--------------------------------------------------------------------------

	public static native boolean GetBufferStatus(	long nptr,
											IntByRef count,
											IntByRef offset);

	public static native int SetData(				long nptr,
											int dataSize,
											int dataCount,
											Object nativeArray);

	//--------------------------------------------------------------------------
	
	public static native long getBuffer(			long nptr);

	public static native int getBufferCapacity(	long nptr);

	public static native long getScanChannel(		long nptr);

	public static native long getConvertClock(		long nptr);

	public static native long getTrigger(			long nptr,
											int index);
                                                    
	public static native boolean getStreaming(		long nptr);
                                                    
	public static native int setStreaming(			long nptr,
											boolean value);

	//--------------------------------------------------------------------------

}
