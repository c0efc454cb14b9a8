/*
 * Declares read-only native queries for the analog output capabilities behind a long address. They
 * cover data format, channels and value ranges, external reference limits, buffered output, the
 * convert clock and triggers. Ranges are written into a caller-supplied MathInterval instead of
 * being returned.
 */
package Automation.BDaq;

final class TAoFeatures
{
	public static native int getResolution(long infAddress);
	public static native int getDataSize(long infAddress);
	public static native int getDataMask(long infAddress);
	
	public static native int getChannelCountMax(long infAddress);
	public static native long getValueRanges(long infAddress);
	public static native boolean getExternalRefAntiPolar(long infAddress);
	public static native void getExternalRefRange(long infAddress, MathInterval extRefRange);
	
	public static native boolean getBufferedAoSupported(long infAddress);
	public static native int getSamplingMethod(long infAddress);
	public static native int getChannelStartBase(long infAddress);
	public static native int getChannelCountBase(long infAddress);
	
	public static native long getConvertClockSources(long infAddress);
	public static native void getConvertClockRange(long infAddress, MathInterval clockRate);
	
	public static native boolean getRetriggerable(long infAddress);
	public static native int getTriggerCount(long infAddress);
	
	/**
	 * Per-trigger queries take the trigger's index; the output side offers only sources, actions
	 * and delay range.
	 */
	public static native long getTriggerSources(long infAddress, int triggerIndex);
	public static native long getTriggerActions(long infAddress, int triggerIndex);
	public static native void getTriggerDelayRange(long infAddress, int triggerIndex, MathInterval delayRange);
}
