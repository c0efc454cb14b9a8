package Automation.BDaq;

/**
 * Representing the attribute data got from a device.
 */
public final class AoFeatures
{
    /**
     * Handle to the native feature object. Every getter passes it to TAoFeatures, and this class
     * never frees it.
     */
    private long m_nativeObj;

    /**
     * Protected, so only package code or subclasses wrap a native handle.
     */
    protected AoFeatures(long nativeFeatures)
    {
        m_nativeObj = nativeFeatures;
    }

    /**
     * get accuracy of bitmap value of analog-output
     * @return the value described by bits
     */
    public int getResolution()
    {
        return TAoFeatures.getResolution(m_nativeObj);
    }

    /**
     * get data Size of analog-output sample in bytes
     * @return the sample size in bytes
     */
    public int getDataSize()
    {
      return TAoFeatures.getDataSize(m_nativeObj);
    }

    /**
     * get optional numeric data mask to filter the analog output value.
     * @return the value mask of bitmap value
     */
    public int getDataMask()
    {
        return TAoFeatures.getDataMask(m_nativeObj);
    }

    /**
     * get max count of analog output channels
     * @return the max channel count
     */
    public int getChannelCountMax()
    {
        return TAoFeatures.getChannelCountMax(m_nativeObj);
    }

    /**
     * get analog output capability that supports value ranges.
     * @return all supported value ranges
     */
    public ValueRange[] getValueRanges()
    {
        long nativeArray = TAoFeatures.getValueRanges(m_nativeObj);
        return TArray.ToValueRange(nativeArray, true);
    }

    /**
    * get a boolean indicator of anti-polar line-state for external reference-clock.
    * @return boolean indicator. false{0}: positive line-state, true{1}: negative line-state
    */
    public boolean getExternalRefAntiPolar()
    {
        return TAoFeatures.getExternalRefAntiPolar(m_nativeObj);
    }

    /**
     * get a MathInterval value stands for the period range of external reference-clock.
     * @return Period range of external refClock
     */
    public MathInterval getExternalRefRange()
    {
        // A new MathInterval is filled in by the native call on each call, so callers may keep or
        // change the result without affecting later calls.
        MathInterval x = new MathInterval();
        TAoFeatures.getExternalRefRange(m_nativeObj, x);
        return x;
    }

    /**
     * get a boolean indicator of whether BufferedAoCtrl supported.
     * @return boolean indicator
     */
    public boolean getBufferedAoSupported()
    {
        return TAoFeatures.getBufferedAoSupported(m_nativeObj);
    }

    /**
     * get BufferedAo sampling-method, which is represented by SamplingMethod.
     * @return BufferedAo sampling-method type
     */
    public SamplingMethod getSamplingMethod()
    {
        int ret = TAoFeatures.getSamplingMethod(m_nativeObj);
        return Utils.toSamplingMethod(ret);
    }

    /**
     * get channel number base ofBufferedAo decided by hardware.
     * @return base of BufferedAo channel number
     */
    public int getChannelStartBase()
    {
        return TAoFeatures.getChannelStartBase(m_nativeObj);
    }

    /**
     * get count increment or decrement base of BufferedAo channel number decided by hardware.
     * @return count base of BufferedAo channel.
     */
    public int getChannelCountBase()
    {
        return TAoFeatures.getChannelCountBase(m_nativeObj);
    }

    /**
     * get the optional convert clock sources for BufferedAoCtrl.
     * @return all suported convert clock source
     */
    public SignalDrop[] getConvertClockSources()
    {
        long nativeArray = TAoFeatures.getConvertClockSources(m_nativeObj);
        return TArray.ToSignalDrop(nativeArray, true);
    }

    /**
     * get the optional convert clock range for BufferedAoCtrl.
     * @return the range of Converclock
     */
    public MathInterval getConvertClockRange()
    {
        MathInterval x = new MathInterval();
        TAoFeatures.getConvertClockRange(m_nativeObj, x);
        return x;
    }

    /**
     * get trigger count of hardware.
     * @return all suported trigger count
     */
    public int getTriggerCount()
    {
        return TAoFeatures.getTriggerCount(m_nativeObj);
    }

    /**
     * get a boolean value to indicate whether trig0 is reTriggerable.
     * @return true if trig0 is retriggerable, else false
     */
    public boolean getRetriggerable()
    {
        return TAoFeatures.getRetriggerable(m_nativeObj);
    }

    /**
     * get a boolean value to indicate whether trig0 is supported.
     * @return true if the device has at least one trigger, else false
     */
    public boolean getTriggerSupported()
    {
        // Trigger 0 counts as supported when the device reports any trigger at all; a count of 0
        // means none.
        if (getTriggerCount() != 0) return true;
        else return false;
    }

    /**
     * get the optional trigger0 action.
     * @return all suported trigger0 action
     */
    public TriggerAction[] getTriggerActions()
    {
        // Index 0 selects trigger0. The trigger1 methods below pass 1 to the same native calls.
        long nativeArray = TAoFeatures.getTriggerActions(m_nativeObj, 0);
        return TArray.ToTriggerAction(nativeArray, true);
    }

    /**
     * get the optional trigger0 delay events count.
     * @return suported trigger0 delay evnts count
     */
    public MathInterval getTriggerDelayRange()
    {
        MathInterval x = new MathInterval();
        TAoFeatures.getTriggerDelayRange(m_nativeObj, 0, x);
        return x;
    }

    /**
     * get the optional trigger0 source.
     * @return the trigger0 source
     */
    public SignalDrop[] getTriggerSources()
    {
        long nativeArray = TAoFeatures.getTriggerSources(m_nativeObj, 0);
        return TArray.ToSignalDrop(nativeArray, true);
    }

    /**
     * get a boolean value to indicate whether trig1 is supported.
     * @return true is the device has at least two trigger sources, else false
     */
    public boolean getTrigger1Supported()
    {
        // Trigger1 needs a trigger count of 2 or more. For example, a count of 1 gives true above
        // and false here.
        if (getTriggerCount() > 1) return true;
        else return false;
    }

    /**
     * get the optional trigger1 action.
     * @return all suported trigger1 action
     */
    public TriggerAction[] getTrigger1Actions()
    {
        // Nothing here checks getTrigger1Supported first; index 1 goes straight to the native
        // call.
        long nativeArray = TAoFeatures.getTriggerActions(m_nativeObj, 1);
        return TArray.ToTriggerAction(nativeArray, true);
    }

    /**
     * get the optional trigger1 delay events count.
     * @return suported trigger1 delay evnts count
     */
    public MathInterval getTrigger1DelayRange()
    {
        MathInterval x = new MathInterval();
        TAoFeatures.getTriggerDelayRange(m_nativeObj, 1, x);
        return x;
    }

    /**
     * get the optional trigger1 source.
     * @return the trigger1 source
     */
    public SignalDrop[] getTrigger1Sources()
    {
        long nativeArray = TAoFeatures.getTriggerSources(m_nativeObj, 1);
        return TArray.ToSignalDrop(nativeArray, true);
    }
}
