/*
 * Static native getter and setter pairs for a trigger object. Source, edge, action and filter type
 * are int codes, delay count is an int, and level, hysteresis index and filter cutoff frequency
 * are doubles. Each setter returns an int and takes the same type its getter returns.
 */
package Automation.BDaq;

final class TTrigger
{

    public static native int getSource(long objectId);

    public static native int setSource(long objectId, int value);

    public static native int getEdge(long objectId);

    public static native int setEdge(long objectId, int value);

    public static native double getLevel(long objectId);

    public static native int setLevel(long objectId, double value);

    public static native int getAction(long objectId);

    public static native int setAction(long objectId, int value);

    public static native int getDelayCount(long objectId);

    public static native int setDelayCount(long objectId, int value);

    public static native double getHysteresisIndex(long objectId);

    public static native int setHysteresisIndex(long objectId, double value);

    public static native int getFilterType(long objectId);

    public static native int setFilterType(long objectId, int value);

    public static native double getFilterCutoffFreq(long objectId);

    public static native int setFilterCutoffFreq(long objectId, double value);

}
