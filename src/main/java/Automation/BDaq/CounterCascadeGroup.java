/*
 * Cascade pairing options coded by ordinal, so GroupNone is 0 and Cnt6Cnt7 is 4.
 */
package Automation.BDaq;

public enum CounterCascadeGroup
{
	GroupNone,
	Cnt0Cnt1,
	Cnt2Cnt3,
	Cnt4Cnt5,
	Cnt6Cnt7;

	public final int toInt()
	{
		return this.ordinal();
	}
}
