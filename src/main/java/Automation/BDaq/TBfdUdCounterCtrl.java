/*
 * Declares the same native call set and signatures as TBfdEcCtrl, including GetData into a
 * caller-allocated int array with IntByRef and DoubleByRef holders. Each call takes nptr first,
 * and the class keeps no fields.
 */
package Automation.BDaq;

final class TBfdUdCounterCtrl {

	//--------------------------------------------------------------------------

	public static native int getBufferCapacity(		long nptr);

	public static native void getChannelMap(			long nptr,
												int index,
												boolean[] channelMap);

	public static native int setChannelMap(			long nptr,
												int index,
												boolean[] channelMap);

	public static native long getTrigger(				long nptr,
										  		int index);

	//--------------------------------------------------------------------------

	public static native long getRecord(				long nptr);

	/**
	 * The sample clock source is exchanged as a plain int in both directions, and no enum mapping
	 * is done in this class.
	 */
	public static native int getSampleClkSrc(			long nptr);

	public static native int setSampleClkSrc(			long nptr,
												int value);


	public static native long getChannels(				long nptr);
	                                                
	public static native int Prepare(					long nptr);
	                                            
	public static native void Release(					long nptr);
	                                            
	/**
	 * data is caller-allocated. returnedCount and startTime are holders supplied by the caller.
	 */
	public static native int GetData(					long nptr,
												int channel,
												int dataCount,
												int[] data,
												int timeout,
												IntByRef returnedCount,
												DoubleByRef startTime);

	//--------------------------------------------------------------------------

}
