/*
 * Static natives that read byte data for portCount ports from startPort, read one bit, and run
 * SnapStart and SnapStop. They also get or set a double noise-filter block time and return long
 * values for the noise filter and three channel or port collections.
 */
package Automation.BDaq;

final class TInstantDiCtrl
{
    public static native int ReadAny(long objectId, int startPort, int portCount, byte[] pyData);

    /**
     * The bit comes back through ByteByRef, because the int result is kept separate from the data.
     */
    public static native int ReadBit(long objectId, int portStart, int bitStart, ByteByRef data);

    public static native int SnapStart(long objectId);

    public static native int SnapStop(long objectId);

    public static native double getNoiseFilterBlockTime(long objectId);

    public static native int setNoiseFilterBlockTime(long objectId, double value);

    public static native long getNoiseFilter(long objectId);

    public static native long getDiintChannels(long objectId);
    public static native long getDiCosintPorts(long objectId);
    public static native long getDiPmintPorts(long objectId);
}
