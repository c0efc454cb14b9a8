/*
 * Static native accessors for one channel object: a read-only channel number, a boolean
 * noise-filter flag, an int delay count, and int codes for clock source and polarity, gate source
 * and polarity, and out signal. Every setting except the channel number has a setter returning an
 * int.
 */
package Automation.BDaq;

final class TOsChannel{

	public static native int getChannel(long objectId);

	public static native boolean getNoiseFiltered(long objectId);
	public static native int setNoiseFiltered(long objectId, boolean value);

	public static native int getDelayCount(long objectId);
	public static native int setDelayCount(long objectId, int value);

	public static native int getClockSource(long objectId);
	public static native int setClockSource(long objectId, int value);

	public static native int getClockPolarity(long objectId);
	public static native int setClockPolarity(long objectId, int value);

	public static native int getGateSource(long objectId);
	public static native int setGateSource(long objectId, int value);

	public static native int getGatePolarity(long objectId);
	public static native int setGatePolarity(long objectId, int value);

	public static native int getOutSignal(long objectId);
	public static native int setOutSignal(long objectId, int value);

}
