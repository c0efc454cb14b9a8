/*
 * Native access to an analog output control: its features and channels as long values, its channel
 * count, and the external reference values for unipolar and bipolar output, which can be both read
 * and set.
 */
package Automation.BDaq;

final class TAoCtrlBase
{
	public static native long getFeatures(long infAddress);
	public static native long getChannels(long infAddress);
	public static native int getChannelCount(long infAddress);
	
	public static native double getExtRefValueForUnipolar(long infAddress);
	public static native int setExtRefValueForUnipolar(long infAddress, double extRefVal);
	public static native double getExtRefValueForBipolar(long infAddress);
    public static native int setExtRefValueForBipolar(long infAddress, double extRefVal);
}
