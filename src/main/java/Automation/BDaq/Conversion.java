/*
 * Wraps a native conversion object, held as a long handle, and exposes its clock source, clock
 * rate, channel start, channel count and channel map as getters and setters. Each setter passes
 * the native status code to DaqException.xthrow, so any non-success result surfaces as a
 * DaqException, while getters return the native value without any status check.
 */
package Automation.BDaq;

public class Conversion
{
	protected Conversion(long nativeObject, int chCount)
	{
		m_nativeObj = nativeObject;
		m_chanCount = chCount;
	}

	public SignalDrop getClockSource()
	{
		return Utils.toSignalDrop(TConversion.getClockSource(m_nativeObj));
	}

	public void setClockSource(SignalDrop value) throws DaqException
	{
		DaqException.xthrow(TConversion.setClockSource(m_nativeObj, value.toInt()));
	}

	public double getClockRate()
	{
		return TConversion.getClockRate(m_nativeObj);
	}

	public void setClockRate(double value) throws DaqException
	{
		DaqException.xthrow(TConversion.setClockRate(m_nativeObj, value));
	}

	public int getChannelStart()
	{
		return TConversion.getChannelStart(m_nativeObj);
	}

	public void setChannelStart(int value) throws DaqException
	{
		DaqException.xthrow(TConversion.setChannelStart(m_nativeObj, value));
	}

	public int getChannelCount()
	{
		return TConversion.getChannelCount(m_nativeObj);
	}

	public void setChannelCount(int value) throws DaqException
	{
		DaqException.xthrow(TConversion.setChannelCount(m_nativeObj, value));
	}

	public byte[] getChannelMap()
	{
		// The buffer length comes from the channel count fixed at construction, not from
		// getChannelCount; the native call is given that length and fills the array in place.
		byte[] data = new byte[m_chanCount];
		TConversion.getChannelMap(m_nativeObj, m_chanCount, data);
		return data;
	}

	public void setChannelMap(byte[] value) throws DaqException
	{
		// The length sent to the native side is whatever array the caller passes, not the
		// constructor's channel count.
		DaqException.xthrow(TConversion.setChannelMap(m_nativeObj, value.length, value));
	}

	private long m_nativeObj;
	private int m_chanCount;
}
