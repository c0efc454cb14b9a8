/*
 * Static natives that write or read bytes for portCount ports from startPort, and write or read
 * one bit at portStart and bitStart.
 */
package Automation.BDaq;

final class TInstantDoCtrl
{
    public static native int WriteAny(long objectId, int startPort, int portCount, byte[] pyData);
    
    public static native int ReadAny(long objectId, int startPort, int portCount, byte[] pyData);
    
    /**
     * WriteBit takes the byte by value, while ReadBit returns it through ByteByRef.
     */
    public static native int WriteBit(long objectId, int portStart, int bitStart, byte data);

    public static native int ReadBit(long objectId, int portStart, int bitStart, ByteByRef data);

}
