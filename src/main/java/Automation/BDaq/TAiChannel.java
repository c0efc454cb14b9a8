/*
 * Declares native entry points that read and write the settings of one analog input channel. Each
 * call passes a long address to native code. The settings are value range, signal type, burnout
 * handling, filtering, coupling, IEPE, impedance, sensor description and scale table. Getters
 * return the current value, and setters take the new value and return an int from the native side.
 * The class is final and package-private and has no fields, so it keeps no state between calls and
 * only code in this package can use it.
 */
package Automation.BDaq;

final class TAiChannel
{
	public static native int getChannel(long address);
	public static native int getLogicalNumber(long address);
	
	public static native int getValueRange(long address);
	public static native int setValueRange(long address, int valueRange);
	public static native int getSignalType(long address);
	public static native int setSignalType(long address, int signalType);
	public static native int getBurnoutRetType(long address);
	public static native int setBurnoutRetType(long address, int burnoutRetType);
	public static native double getBurnoutRetValue(long address);
	public static native int setBurnoutRetValue(long address, double burnoutRetValue);
	public static native double getBurnShortRetValue(long address);
	public static native int setBurnShortRetValue(long address, double shortRetValue);
	
	public static native int getFilterType(long address);
	public static native int setFilterType(long address, int filterType);
	public static native double getFilterCutoffFreq(long address);		// Hertz
	public static native int setFilterCutoffFreq(long address, double cutoffFreq);
	/**
	 * A second cutoff frequency, also in Hertz, with its own getter and setter, separate from the
	 * first.
	 */
	public static native double getFilterCutoffFreq1(long address);		// Hertz
	public static native int setFilterCutoffFreq1(long address, double cutoffFreq1);
	
	public static native int getCouplingType(long address);
	public static native int setCouplingType(long address, int couplingType);
	public static native int getIepeType(long address);
	public static native int setIepeType(long address, int iepeType);
	public static native int getImpedanceType(long address);
	public static native int  setImpedanceType(long address, int impedanceType);
	
	/**
	 * The length travels in an IntByRef and the text in a StringBuffer, so the caller creates both
	 * before the call. The setter instead passes the length as a plain int next to a String.
	 */
	public static native int getSensorDescription(long address, IntByRef buflen, StringBuffer buffer);
	public static native int setSensorDescription(long address, int bufLength, String buffer);
    
    /**
     * The scale table crosses the native boundary as raw bytes, with the element count passed by
     * reference when reading and by value when writing.
     */
    public static native int getScaleTable(long address, IntByRef count, byte[] scaleTable);
    public static native int setScaleTable(long address, int count, byte[] scaleTable);
}
