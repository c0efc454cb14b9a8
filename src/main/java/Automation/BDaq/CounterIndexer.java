/*
 * Per-channel lookup over a native indexer handle: getItem fetches the native array for one
 * channel, and TArray.ToEnum turns it into a T[] using the stored array class and converter.
 */
package Automation.BDaq;

public class CounterIndexer<T>
{
	protected CounterIndexer(long nativeIndexer, Class<T[]> clazz, Converter<T> converter)
	{
		m_nativeObj = nativeIndexer;
		m_clazz = clazz;
		m_converter = converter;
	}

	/**
	 * Empty override, so collecting this object releases nothing on the native side.
	 */
	@Override
	protected void finalize()
	{
	}

	public int getLength()
	{
		return TCounterIndexer.getLength(m_nativeObj);
	}

	public T[] getItem(int channel)
	{
		long nativeArray = TCounterIndexer.getItem(m_nativeObj, channel);
		return TArray.ToEnum(nativeArray, true, m_clazz, m_converter);
	}

	/**
	 * Older name that only forwards to getItem.
	 */
	@Deprecated
	public T[] valueOf(int channel)
	{
		return getItem(channel);
	}

	private long m_nativeObj;
	private Class<T[]> m_clazz;
	private Converter<T> m_converter;
}
