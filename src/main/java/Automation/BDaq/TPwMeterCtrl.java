/*
 * Static natives for a controller's long channels value and a Read taking a start channel and a
 * PulseWidth array.
 */
package Automation.BDaq;

final class TPwMeterCtrl{
	
	public static native long getChannels(long objectId);
    public static native int Read(long objectId, int startChannel, PulseWidth[] pwData);

}
