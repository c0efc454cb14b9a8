/*
 * Native get/set pairs for a channel as an int and for a value and an update frequency as doubles,
 * each addressed by nptr. The setters return an int from native code.
 */
package Automation.BDaq;

final class TCjcSetting {

	//--------------------------------------------------------------------------
	
	public static native int getChannel(	long nptr);

	public static native int setChannel(	long nptr,
									int value);

	public static native double getValue(	long nptr);

	public static native int setValue(		long nptr,
									double value);

	public static native double getUpdateFreq(		long nptr);

	public static native int setUpdateFreq(		long nptr,
											double value);

	//--------------------------------------------------------------------------
}
