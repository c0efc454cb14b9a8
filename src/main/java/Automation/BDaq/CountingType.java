/*
 * Counting modes coded by ordinal, so CountingNone is 0 and AbPhaseX4 is 7.
 */
package Automation.BDaq;

public enum CountingType
{
	CountingNone,
	DownCount,
	UpCount,
	PulseDirection,
	TwoPulse,
	AbPhaseX1,
	AbPhaseX2,
	AbPhaseX4;

	public final int toInt()
	{
		return this.ordinal();
	}
}
