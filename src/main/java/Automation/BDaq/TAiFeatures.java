/*
 * Declares read-only native queries for the analog input capabilities behind a long address. They
 * cover resolution and data format, channel and value-range options, burnout, connection,
 * coupling, IEPE, impedance and filter types, thermocouple support, buffered sampling, clocks,
 * scan count and triggers. Scalar answers come back as return values. Ranges are written into a
 * MathInterval that the caller passes in.
 */
package Automation.BDaq;

final class TAiFeatures
{
	public static native int getResolution(long infAddress);
	public static native int getDataSize(long infAddress);
	public static native int getDataMask(long infAddress);
	public static native double getTimestampResolution(long infAddress);
	
	public static native int getChannelCountMax(long infAddress);
	public static native int getChannelType(long infAddress);
	public static native boolean getOverallValueRange(long infAddress);
	/**
	 * Capability lists such as value ranges and burnout return types come back as a single long,
	 * not as a Java array, so any decoding of them happens outside this class.
	 */
	public static native long getValueRanges(long infAddress);
	public static native long getBurnoutReturnTypes(long infAddress);
	
	public static native long getConnectionTypes(long infAddress);
	public static native boolean getOverallConnection(long infAddress);
	
	public static native long getCouplingTypes(long infAddress);
	public static native long getIepeTypes(long infAddress);
	public static native long getImpedanceTypes(long infAddress);
	public static native long getFilterTypes(long infAddress);
	/**
	 * Returns nothing and fills the MathInterval argument, so the caller must create that object
	 * first. The convert clock, scan clock, trigger cutoff and delay ranges below follow the same
	 * pattern.
	 */
	public static native void getFilterCutoffFreqRange(long infAddress, MathInterval filterCutoffFreqRange);
	public static native void getFilterCutoffFreq1Range(long infAddress, MathInterval filterCutoffFreq1Range);
	
	public static native boolean getThermoSupported(long infAddress);
	public static native long getCjcChannels(long infAddress);
	
	public static native boolean getBufferedAiSupported(long infAddress);
	public static native int getSamplingMethod(long infAddress);
	public static native int getChannelStartBase(long infAddress);
	public static native int getChannelCountBase(long infAddress);
	
	public static native long getConvertClockSources(long infAddress);
	public static native void getConvertClockRange(long infAddress, MathInterval clockRate);
	
	public static native boolean getBurstScanSupported(long infAddress);
	public static native long getScanClockSources(long infAddress);
	public static native void getScanClockRange(long infAddress, MathInterval clockRate);
	
	public static native int getScanCountMax(long infAddress);
	
	public static native boolean getRetriggerable(long infAddress);
	/**
	 * The trigger queries below each take a triggerIndex, so a caller asks about one trigger at a
	 * time; this call gives how many triggers there are.
	 */
	public static native int getTriggerCount(long infAddress);
	public static native long getTriggerFilterTypes(long infAddress, int triggerIndex);
	public static native void getTriggerFilterCutoffFreq(long infAddress, int triggerIndex, MathInterval cutoffFreq);
	public static native long getTriggerActions(long infAddress, int triggerIndex);
	public static native void getTriggerDelayRange(long infAddress, int triggerIndex, MathInterval delayRange);
	public static native long getTriggerSources(long infAddress, int triggerIndex);
	public static native int getTriggerSourceVrg(long infAddress, int triggerIndex);
	/**
	 * The hysteresis index maximum comes back as a double, while its step is an int.
	 */
	public static native double getTriggerHysteresisIndexMax(long infAddress, int triggerIndex);
	public static native int getTriggerHysteresisIndexStep(long infAddress, int triggerIndex);
}
