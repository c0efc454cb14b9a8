/*
 * Native counter property calls taking nptr first: get/set pairs for channel start, channel count,
 * enabled flag, noise filter block time and measurement timeout. getFeatures and getNoiseFilter
 * return longs, and setters return an int from native code.
 */
package Automation.BDaq;

final class TCntrCtrlBase {

	//--------------------------------------------------------------------------

	public static native long getFeatures(	long nptr);

	public static native int getChannelStart(			long nptr);

	public static native int setChannelStart(			long nptr,
												int value);

	public static native int getChannelCount(			long nptr);

	public static native int setChannelCount(			long nptr,
												int value);

	public static native boolean getEnabled(			long nptr);

	public static native int setEnabled(				long nptr,
												boolean value);

	/**
	 * Has no setter here, so the running flag can only be read through this class.
	 */
	public static native boolean getRunning(			long nptr);

	public static native double getNoiseFilterBlockTime(long nptr);

	public static native int setNoiseFilterBlockTime(	long nptr,
												double time);

	public static native long getNoiseFilter(			long nptr);

	public static native double getMeasurementTimeout(	long nptr);

	public static native int setMeasurementTimeout(	long nptr,
												double value);

	//--------------------------------------------------------------------------

}
