/*
 * Static natives for one channel object's number and its boolean noise-filter flag, which has a
 * setter.
 */
package Automation.BDaq;

final class TPiChannel{

	public static native int getChannel(long objectId);

	public static native boolean getNoiseFiltered(long objectId);
	public static native int setNoiseFiltered(long objectId, boolean value);

}
