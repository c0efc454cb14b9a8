package Automation.BDaq;

/**
 * Static native accessors for a buffered digital control addressed by nptr.
 */
final class TBufferedDiCtrl {

	//--------------------------------------------------------------------------

	public static native int Prepare(				long nptr);

	public static native int Start(				long nptr);

	public static native int Stop(					long nptr);

	public static native void Release(				long nptr);

	//--------------------------------------------------------------------------

	public static native boolean GetBufferStatus(	long nptr,
											IntByRef count,
											IntByRef capacity);

	/**
	 * portCount, timeStamp and flags are caller-supplied holders, and dataMarks is a
	 * caller-allocated array.
	 */
	public static native int GetData(				long nptr,
											int startIndex,
											byte[] nativeArray,
											int totalCountPerScan,
											IntByRef portCount,
											DoubleByRef timeStamp,
											IntByRef flags,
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
