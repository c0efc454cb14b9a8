/*
 * Native get/set pairs on nptr for an int clock source and a double rate, with setters returning
 * an int from native code.
 */
package Automation.BDaq;

final class TConvertClock {

	//--------------------------------------------------------------------------

	public static native int getSource(	long nptr);

	public static native int setSource(	long nptr,
									int value);

	public static native double getRate(	long nptr);

	public static native int setRate(		long nptr,
									double value);

	//--------------------------------------------------------------------------

}
