/*
 * CounterIndexer that turns each channel's native clock-source codes into SignalDrop values
 * through Utils.toSignalDrop.
 */
package Automation.BDaq;

public class CounterClockSourceIndexer extends CounterIndexer<SignalDrop>
{
	protected CounterClockSourceIndexer(long nativeIndexer)
	{
		super(nativeIndexer, SignalDrop[].class, new Converter<SignalDrop>()
			{
				@Override
				public SignalDrop convert(int param)
				{
					return Utils.toSignalDrop(param);
				}
			});
	}
}
