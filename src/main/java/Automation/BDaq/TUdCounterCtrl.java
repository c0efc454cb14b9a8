/*
 * Static natives for a counter controller object. They cover a long channels value, a Read into an
 * int array from startChannel, and SnapStart and SnapStop. They also cover compare table and
 * interval setup, CompareClear and ValueReset; the snap and clear calls take an int bitMask.
 */
package Automation.BDaq;

final class TUdCounterCtrl {
	public static native long getChannels(long objectId);
    public static native int Read(long objectId, int startChannel, int[] pData);
    public static native int SnapStart(long objectId, int bitMask);
    public static native int SnapStop(long objectId, int bitMask);
	public static native int CompareSetTable(long objectId, int startChannel, int tableLength, 
		int[] pCompareTable);
	public static native int CompareSetInterval(long objectId, int channel, int intervalIndex, 
		int minuend, int subtractor);
    public static native int CompareClear(long objectId, int bitMask);
	public static native int ValueReset(long objectId);

}
