/*
 * Static natives returning long values for a controller's features and ports, plus its int port
 * count.
 */
package Automation.BDaq;

final class TDioCtrlBase {
    public static native long getFeatures(long objectId);

    public static native int getPortCount(long objectId);

    public static native long getPorts(long objectId);

}
