/*
 * Declares static native calls that, unlike TBfdPwMeterCtrl, have no getRecord or GetData. Instead
 * they add samples, interval count and streaming get/set pairs, plus SetData, which passes a
 * PulseWidth array to native code. Each call takes nptr first, and the class holds no Java-side
 * state.
 */
package Automation.BDaq;

final class TBfdPwModulatorCtrl {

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

	public static native int getSamples(				long nptr);

	public static native int setSamples(				long nptr,
												int value);

	public static native int getIntervalCount(			long nptr);

	public static native int setIntervalCount(			long nptr,
												int value);

	public static native boolean getStreaming(			long nptr);

	public static native int setStreaming(				long nptr,
												boolean value);

	public static native int getSampleClkSrc(			long nptr);

	public static native int setSampleClkSrc(			long nptr,
												int value);


	public static native long getChannels(				long nptr);
	                                                
	public static native int Prepare(					long nptr);
	                                            
	public static native void Release(					long nptr);
	                                            
	/**
	 * Sends the channel, a count and a PulseWidth array in one native call. Nothing in Java checks
	 * data's length against dataCount.
	 */
	public static native int SetData(					long nptr,
												int channel,
												int dataCount,
												PulseWidth[] data);

	//--------------------------------------------------------------------------

}
