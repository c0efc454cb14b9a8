/*
 * Static native accessors for one port object: its number, an int direction, three byte-wide
 * settings (inverse, open state and preset value) and an int circuit type. Each of the last five
 * has a setter returning an int.
 */
package Automation.BDaq;

final class TDioPort {

    public static native int getPort(long objectId);

    public static native int getDirection(long objectId);

    public static native int setDirection(long objectId, int value);

    public static native byte getDiInversePort(long objectId);

    public static native int setDiInversePort(long objectId, byte value);

    public static native byte getDiOpenState(long objectId);

    public static native int setDiOpenState(long objectId, byte value);

    public static native byte getDoPresetValue(long objectId);

    public static native int setDoPresetValue(long objectId, byte value);

    public static native int getDoCircuitType(long objectId);

    public static native int setDoCircuitType(long objectId, int value);

}
