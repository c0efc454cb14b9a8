/*
 * Static native accessors for one channel object: a read-only channel number, a boolean
 * noise-filter flag, an int method code and a double collection period, the last three each with
 * an int-returning setter.
 */
package Automation.BDaq;

final class TFmChannel{

	public static native int getChannel(long objectId);

	public static native boolean getNoiseFiltered(long objectId);
	public static native int setNoiseFiltered(long objectId, boolean value);

	public static native int getFmMethod(long objectId);
	public static native int setFmMethod(long objectId, int value);

	public static native double getCollectionPeriod(long objectId);
	public static native int setCollectionPeriod(long objectId, double value);


}
