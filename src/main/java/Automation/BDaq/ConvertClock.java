/*
 * Wraps a native convert-clock handle, reading and writing its signal source and rate; setters
 * turn a non-success native status into a DaqException through xthrow.
 */
package Automation.BDaq;

public class ConvertClock
{
	protected ConvertClock(long nativeObject)
	{
		m_nativeObj = nativeObject;
	}

	public SignalDrop getSource()
	{
		return Utils.toSignalDrop(TConvertClock.getSource(m_nativeObj));
	}

	public void setSource(SignalDrop value) throws DaqException
	{
		DaqException.xthrow(TConvertClock.setSource(m_nativeObj, value.toInt()));
	}

	public double getRate()
	{
		return TConvertClock.getRate(m_nativeObj);
	}

	public void setRate(double value) throws DaqException
	{
		DaqException.xthrow(TConvertClock.setRate(m_nativeObj, value));
	}

	/**
	 * Older name that only forwards to setSource.
	 */
	@Deprecated
	public void Source(SignalDrop value) throws DaqException
	{
		setSource(value);
	}

	private long m_nativeObj;
}
