/*
 * One static native returning the long channels value for a controller object.
 */
package Automation.BDaq;

final class TOneShotCtrl{
	public static native long getChannels(long objectId);
}
