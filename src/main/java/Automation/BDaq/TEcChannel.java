/*
 * Static native accessors for one channel object: a read-only channel number plus a noise-filter
 * flag, clock source, clock polarity, gate polarity and gated flag, each with a getter and a
 * setter that returns an int.
 */
package Automation.BDaq;

final class TEcChannel{

	public static native int getChannel(long objectId);

	public static native boolean getNoiseFiltered(long objectId);
	public static native int setNoiseFiltered(long objectId, boolean value);

	public static native int getClockSource(long objectId);
	public static native int setClockSource(long objectId, int value);

	public static native int getClockPolarity(long objectId);
	public static native int setClockPolarity(long objectId, int value);

	public static native int getGatePolarity(long objectId);
	public static native int setGatePolarity(long objectId, int value);

	public static native boolean getGated(long objectId);
	public static native int setGated(long objectId, boolean value);

}
