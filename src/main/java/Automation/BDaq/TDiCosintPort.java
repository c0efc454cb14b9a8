/*
 * Static native accessors for one port object: its port number and a byte mask.
 */
package Automation.BDaq;

final class TDiCosintPort{

	public static native int getPort(long objectId);
	public static native byte getMask(long objectId);
	public static native int setMask(long objectId, byte value);

}
