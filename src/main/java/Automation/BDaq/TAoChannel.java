/*
 * Native getters and setters for one analog output channel behind a long address, covering its
 * value range, external bipolar and unipolar references, and scale table.
 */
package Automation.BDaq;

final class TAoChannel
{
	public static native int getChannel(long address);
	
	public static native int getValueRange(long address);
	public static native int setValueRange(long address, int valueRange);
	
	public static native double getExtRefBipolar(long address);
    public static native int setExtRefBipolar(long address, double refBipolar);
    
    public static native double getExtRefUnipolar(long address);
    public static native int setExtRefUnipolar(long address, double refUnipolar);
    
    /**
     * Uses the same byte-array scale table pattern as the input channel: the count is passed by
     * reference on read and by value on write.
     */
    public static native int getScaleTable(long address, IntByRef count, byte[] scaleTable);
    public static native int setScaleTable(long address, int count, byte[] scaleTable);
}
