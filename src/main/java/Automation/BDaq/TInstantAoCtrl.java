/*
 * One static native, WriteAny, taking a start channel, a channel count, an Object buffer and a
 * double array.
 */
package Automation.BDaq;

final class TInstantAoCtrl
{
    public static native int WriteAny(long objectId, int startChannel, int channelCount, Object buffer, double[] pcData);
}
