/*
 * Mutable box around one public byte, which stays 0 unless set.
 */
package Automation.BDaq;

public class ByteByRef {
    public ByteByRef(){}
    public ByteByRef(byte v){ this.value = v; }
    public byte value;
}
