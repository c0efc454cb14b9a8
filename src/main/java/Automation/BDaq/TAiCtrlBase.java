/*
 * Native queries on an analog input control for its features, channels and channel count.
 */
package Automation.BDaq;

final class TAiCtrlBase
{
	public static native long getFeatures(long infAddress);
    public static native long getChannels(long infAddress);
	public static native int getChannelCount(long infAddress);
}
