/*
 * Static native accessors for a clock object: an int source, an int scan count and a double rate,
 * each with a setter returning int.
 */
package Automation.BDaq;

final class TScanClock
{

    public static native int getSource(long objectId);
    public static native int setSource(long objectId, int value);

    public static native double getRate(long objectId);

    public static native int setRate(long objectId, double value);
    public static native int getScanCount(long objectId);

    public static native int setScanCount(long objectId, int value);

}
