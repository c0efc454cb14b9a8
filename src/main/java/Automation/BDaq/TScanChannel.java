/*
 * Static native getter and setter pairs for four int settings of a scan channel object: channel
 * start, channel count, interval count and samples; each setter returns an int.
 */
package Automation.BDaq;

final class TScanChannel
{
    public static native int getChannelStart(long objectId);

    public static native int setChannelStart(long objectId, int value);

    public static native int getChannelCount(long objectId);

    public static native int setChannelCount(long objectId, int value);

    public static native int getIntervalCount(long objectId);

    public static native int setIntervalCount(long objectId, int value);

    public static native int getSamples(long objectId);

    public static native int setSamples(long objectId, int value);

}
