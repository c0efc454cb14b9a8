/*
 * Static native accessors for one port object: its port number, plus a byte mask and a byte
 * pattern, each with an int-returning setter.
 */
package Automation.BDaq;

final class TDiPmintPort{

	public static native int getPort(long objectId);
	public static native byte getMask(long objectId);
	public static native int setMask(long objectId, byte value);
	public static native byte getPattern(long objectId);
	public static native int setPattern(long objectId, byte value);

}
