/*
 * Counter operation modes in two families, prefixed C8254 and C1780; toInt returns the ordinal, so
 * C8254_M0 is 0 and C1780_MA is 6.
 */
package Automation.BDaq;

public enum CounterOperationMode
{
	C8254_M0,
	C8254_M1,
	C8254_M2,
	C8254_M3,
	C8254_M4,
	C8254_M5,

	C1780_MA,
	C1780_MB,
	C1780_MC,
	C1780_MD,
	C1780_ME,
	C1780_MF,
	C1780_MG,
	C1780_MH,
	C1780_MI,
	C1780_MJ,
	C1780_MK,
	C1780_ML,
	C1780_MO,
	C1780_MR,
	C1780_MU,
	C1780_MX;

	public final int toInt()
	{
		return this.ordinal();
	}
}
