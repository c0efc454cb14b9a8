/*
 * Enum of signal polarities; toInt gives Negative 0 and Positive 1, following declaration order.
 */
package Automation.BDaq;

public enum SignalPolarity
{
	Negative,
	Positive;

	public final int toInt()
	{
		return this.ordinal();
	}
}
