/*
 * CounterIndexer that turns each channel's native codes into CounterCapability values through
 * Utils.toCounterCapability.
 */
package Automation.BDaq;

public class CounterCapabilityIndexer extends CounterIndexer<CounterCapability>
{
	protected CounterCapabilityIndexer(long nativeIndexer)
	{
		super(nativeIndexer, CounterCapability[].class, new Converter<CounterCapability>()
				{
					@Override
					public CounterCapability convert(int param)
					{
						return Utils.toCounterCapability(param);
					}
				});
	}
}
