/*
 * Static native getter and setter pairs for a scan port object: port start and count, a byte map
 * for each port, and section length, section count and cycles.
 */
package Automation.BDaq;

final class TScanPort
{

    public static native int getPortStart(long objectId);

    public static native int setPortStart(long objectId, int value);

    public static native int getPortCount(long objectId);

    public static native int setPortCount(long objectId, int value);

    /**
     * Returns void, so the map for portIndex can only come back through the caller's data array;
     * setPortMap takes such an array for the same index.
     */
    public static native void getPortMap(long objectId, int portIndex, byte[] data);

    public static native int setPortMap(long objectId, int portIndex, byte[] value);

    public static native int getSectionLength(long objectId);

    public static native int setSectionLength(long objectId, int value);

    public static native int getSectionCount(long objectId);

    public static native int setSectionCount(long objectId, int value);

    public static native int getCycles(long objectId);

    public static native int setCycles(long objectId, int value);

}
