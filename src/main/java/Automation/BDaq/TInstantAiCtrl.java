/*
 * Static natives for a controller object. ReadAny reads from startChannel for channelCount
 * channels. Getter and setter pairs cover the auto-convert clock rate, start channel and channel
 * count, and getCjc returns a long.
 */
package Automation.BDaq;

final class TInstantAiCtrl
{
    /**
     * buffer is declared Object, so any reference passes the Java type check; pcData is a separate
     * double array passed alongside it.
     */
    public static native int ReadAny(long objectId, int startChannel, int channelCount, Object buffer, double[] pcData);

    public static native long getCjc(long objectId);

	public static native double getAutoConvertClockRate(long objectId);
	public static native int setAutoConvertClockRate(long objectId, double value);

	public static native int getAutoConvertChannelStart(long objectId);
	public static native int setAutoConvertChannelStart(long objectId, int value);

	public static native int getAutoConvertChannelCount(long objectId);
	public static native int setAutoConvertChannelCount(long objectId, int value);

}
