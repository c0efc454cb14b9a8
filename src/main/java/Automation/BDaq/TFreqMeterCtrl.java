/*
 * Static natives for a controller's long channels value and a Read taking a start channel and a
 * double array.
 */
package Automation.BDaq;

final class TFreqMeterCtrl{
	
	public static native long getChannels(long objectId);
    public static native int Read(long objectId, int startChannel, double[] pdData);

}
