/*
 * Static native accessors for one channel object: a read-only channel number, a noise-filter flag,
 * a double frequency, a gated flag, gate polarity and out signal. Each setting except the channel
 * number has an int-returning setter.
 */
package Automation.BDaq;

final class TTmrChannel{

	public static native int getChannel(long objectId);

	public static native boolean getNoiseFiltered(long objectId);
	public static native int setNoiseFiltered(long objectId, boolean value);

	public static native double getFrequency(long objectId);
	public static native int setFrequency(long objectId, double value);

	public static native boolean getGated(long objectId);
	public static native int setGated(long objectId, boolean value);

	public static native int getGatePolarity(long objectId);
	public static native int setGatePolarity(long objectId, int value);

	public static native int getOutSignal(long objectId);
	public static native int setOutSignal(long objectId, int value);

}
