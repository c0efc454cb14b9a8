/*
 * Counter capability codes; each constant carries an explicit int starting at 1 that toInt
 * returns, so codes do not follow declaration order.
 */
package Automation.BDaq;

public enum CounterCapability
{
	Primary(1),
	InstantEventCount(2),
	OneShot(3),
	TimerPulse(4),
	InstantFreqMeter(5),
	InstantPwmIn(6),
	InstantPwmOut(7),
	UpDownCount(8),
	BufferedEventCount(9),
	BufferedPwmIn(10),
	BufferedPwmOut(11),
	BufferedUpDownCount(12);

	public final int toInt()
	{
		return value;
	}

	private CounterCapability(int value)
	{
		this.value = value;
	}

	private final int value;
}
