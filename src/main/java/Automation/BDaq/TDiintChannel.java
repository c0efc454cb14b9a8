/*
 * Static native accessors for one channel object identified by objectId: its channel number,
 * enabled and gated flags as booleans, and a trigger edge as an int code. Each of the last three
 * has an int-returning setter.
 */
package Automation.BDaq;

final class TDiintChannel{

	public static native int getChannel(long objectId);

	public static native boolean getEnabled(long objectId);
	public static native int setEnabled(long objectId, boolean value);

	public static native boolean getGated(long objectId);
	public static native int setGated(long objectId, boolean value);

	public static native int getTrigEdge(long objectId);
	public static native int setTrigEdge(long objectId, int value);

}
