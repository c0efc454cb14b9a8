/*
 * Declares static native calls for Prepare, Start, Stop and Release, buffer status, and GetData
 * into a byte array. GetData takes a timeout and returns counts, a start time and data marks
 * through caller-supplied holders. There is no RunOnce or streaming pair here.
 */
package Automation.BDaq;

final class TBufferedDiCtrl {

	//--------------------------------------------------------------------------

	public static native int Prepare(				long nptr);

	public static native int Start(				long nptr);

	public static native int Stop(					long nptr);

	public static native void Release(				long nptr);

	//--------------------------------------------------------------------------

	public static native boolean GetBufferStatus(	long nptr,
											IntByRef count,
											IntByRef offset);

	/**
	 * returnedCount, startTime and markCount are caller-supplied holders, and dataMarks is a
	 * caller-allocated array.
	 */
	public static native int GetData(				long nptr,
											int dataCount,
											byte[] nativeArray,
											int timeout,
											IntByRef returnedCount,
											DoubleByRef startTime,
											IntByRef markCount,
											DataMark[] dataMarks);

	//--------------------------------------------------------------------------
	
	public static native long getBuffer(			long nptr);

	public static native int getBufferCapacity(	long nptr);
	                                                
	public static native long getConvertClock(		long nptr);
	                                                
	public static native long getScanPort(			long nptr);

	public static native long getTrigger(			long nptr,
											int index);

	//--------------------------------------------------------------------------

}
