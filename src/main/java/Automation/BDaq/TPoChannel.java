/*
 * Static native accessors for one channel object: channel number, noise-filter and gated flags,
 * gate polarity, out signal, out count and a PulseWidth. Every setting except the channel number
 * can be set.
 */
package Automation.BDaq;

final class TPoChannel{

	public static native int getChannel(long objectId);

	public static native boolean getNoiseFiltered(long objectId);
	public static native int setNoiseFiltered(long objectId, boolean value);

	/**
	 * getPulseWidth returns void and fills the caller's PulseWidth, while setPulseWidth reads one
	 * and returns an int.
	 */
	public static native void getPulseWidth(long objectId, PulseWidth value);
	public static native int setPulseWidth(long objectId, PulseWidth value);


	public static native boolean getGated(long objectId);
	public static native int setGated(long objectId, boolean value);

	public static native int getGatePolarity(long objectId);
	public static native int setGatePolarity(long objectId, int value);

	public static native int getOutSignal(long objectId);
	public static native int setOutSignal(long objectId, int value);

	public static native int getOutCount(long objectId);
	public static native int setOutCount(long objectId, int value);


}
