/*
 * Counter register selectors with explicit codes; CntLoad and CntPreset both return 0 from toInt.
 */
package Automation.BDaq;

public enum CounterValueRegister
{
	CntLoad(0),
	CntPreset(0),
	CntHold(1),
	CntOverCompare(2),
	CntUnderCompare(3);

	public final int toInt()
	{
		return value;
	}

	private CounterValueRegister(int value)
	{
		this.value = value;
	}

	private final int value;
}
