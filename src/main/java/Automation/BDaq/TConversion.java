/*
 * Native get/set pairs on nptr for clock source, clock rate, channel start and channel count, plus
 * channel map access by index. Setters return an int from native code.
 */
package Automation.BDaq;

final class TConversion {

	//--------------------------------------------------------------------------

	public static native int getClockSource(	long nptr);

	public static native int setClockSource(	long nptr,
										int value);

	public static native double getClockRate(	long nptr);

	public static native int setClockRate(		long nptr,
										double value);

	public static native int getChannelStart(	long nptr);

	public static native int setChannelStart(	long nptr,
										int value);

	public static native int getChannelCount(	long nptr);

	public static native int setChannelCount(	long nptr,
										int value);

	/**
	 * The channel map here is a byte array, where the TBfd wrappers use a boolean array. Since it
	 * returns void, results can only come back through that array.
	 */
	public static native void getChannelMap(	long nptr,
										int index,
										byte[] channelMap);

	public static native int setChannelMap(	long nptr,
										int index,
										byte[] channelMap);

	//--------------------------------------------------------------------------

}
