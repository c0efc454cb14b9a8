/*
 * Static native accessors for one channel object: a read-only channel number, a noise-filter flag,
 * and int counting type, initial value and reset-times-by-index settings, each with an
 * int-returning setter.
 */
package Automation.BDaq;

final class TUdChannel{

	public static native int getChannel(long objectId);

	public static native boolean getNoiseFiltered(long objectId);
	public static native int setNoiseFiltered(long objectId, boolean value);

	public static native int getCountingType(long objectId);
	public static native int setCountingType(long objectId, int value);

	public static native int getInitialValue(long objectId);
	public static native int setInitialValue(long objectId, int value);

	public static native int getResetTimesByIndex(long objectId);
	public static native int setResetTimesByIndex(long objectId, int value);

}
