package Automation.BDaq;

/**
 * Wraps a channel handle owned by the native control; the handle is kept only as a number and
 * never freed here.
 */
public class FmChannel {

    

    private long m_nativeObj;

    /**
     * Only FreqMeterCtrl builds these, from items in its native channel array.
     */
    protected FmChannel(long nativeChannel) {
        m_nativeObj = nativeChannel;
    }

    public int getChannel() {
        return TFmChannel.getChannel(m_nativeObj);
    }

	/** 
	 * A toggle value indicating if the counter should filter out high frequency noise on the counter input signal.
	 * 
	*/
	public boolean getNoiseFiltered(){ return TFmChannel.getNoiseFiltered(m_nativeObj); }
	/**
	 * A nonzero native result is turned into a DaqException by xthrow.
	 */
	public void setNoiseFiltered(boolean value) throws DaqException { DaqException.xthrow(TFmChannel.setNoiseFiltered(m_nativeObj, value)); }

    /**  <summary>get/set the method of frequency counter.</summary>  */
    public FreqMeasureMethod getFmMethod() {
        // The native side returns an integer that is mapped back to the enum by Utils.
        return Utils.toFreqMeasureMethod(TFmChannel.getFmMethod(m_nativeObj));
    }

    public void setFmMethod(FreqMeasureMethod value) throws DaqException {
        // value must not be null; its ordinal is what gets sent.
        DaqException.xthrow(TFmChannel.setFmMethod(m_nativeObj, value.toInt()));
    }

    /**  <summary>Get or Set the counting period for frequency measurement,
    which is measured in seconds.</summary>  */
    public double getCollectionPeriod() {
        return TFmChannel.getCollectionPeriod(m_nativeObj);
    }

    public void setCollectionPeriod(double value) throws DaqException {
        // Value is in seconds; any range check is left to the native side, and a rejected value is
        // reported through xthrow.
        DaqException.xthrow(TFmChannel.setCollectionPeriod(m_nativeObj, value));
    }

}
