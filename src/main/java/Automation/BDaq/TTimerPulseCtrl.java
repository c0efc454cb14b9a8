/*
 * One static native returning the long that TimerPulseCtrl.getChannels indexes with
 * TArray.getItem.
 */
package Automation.BDaq;

final class TTimerPulseCtrl{

	public static native long getChannels(long objectId);

}
