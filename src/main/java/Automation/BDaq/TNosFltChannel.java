/*
 * Static natives giving one channel object's number and a boolean enabled flag with an
 * int-returning setter.
 */
package Automation.BDaq;

final class TNosFltChannel{

	public static native int getChannel(long objectId);

	public static native boolean getEnabled(long objectId);
	public static native int setEnabled(long objectId, boolean value);

}
