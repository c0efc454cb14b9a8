/*
 * CounterIndexer that turns each channel's native gate-source codes into SignalDrop values through
 * Utils.toSignalDrop.
 */
package Automation.BDaq;

public class CounterGateSourceIndexer extends CounterIndexer<SignalDrop>
{
	protected CounterGateSourceIndexer(long nativeIndexer)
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
