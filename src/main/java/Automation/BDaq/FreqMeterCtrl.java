package Automation.BDaq;

/**
 * Frequency meter control; the deprecated members act on the channel at getChannelStart only.
 */
public class FreqMeterCtrl extends CntrCtrlBase {

    private FmChannel[] m_channels;

    /**  <summary>Creates and initializes a new instance.</summary>  */
    public FreqMeterCtrl() {
        // 256 selects the frequency meter control type when creating the native object.
        nativeCtrl(TDaqCtrlBase.Create(256));
    }

    /**  <summary>Gets the array of channels under the control.</summary>  */
    public FmChannel[] getChannels() {
        // Returns null rather than an empty array before initialization.
        if (!getInitialized()) {
            return null;
        }
        // The array is built lazily once and cached until DeinitializeControl clears it; its
        // length comes from getChannelCountMax, not from the channels in use.
        if (m_channels == null) {
            m_channels = new FmChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TFreqMeterCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new FmChannel(TArray.getItem(nativeArray, i));
            }
        }
        return m_channels;
    }

    /**  <summary> Gets the frequency value represented by the internal clock signal of the frequency meter. </summary> <returns>frequency value of internal clock.</returns> */
    @Deprecated
    public double getValue() {
        // Reads a single value; any error code from Read is ignored, so on failure this returns
        // 0.0 or whatever the native call left.
        double[] x = {0.0};
        Read(1, x);
        return x[0];
    }

    /**  <summary>get or set the method used to measure the frequency.</summary>  */
    @Deprecated
    public FreqMeasureMethod getMethod() {
        // Falls back to AutoAdaptive when no device or start channel is set, instead of failing.
        if (getInitialized() && getChannelStart() >= 0) {
            return getChannels()[getChannelStart()].getFmMethod();
        }
        return FreqMeasureMethod.AutoAdaptive;
    }

    @Deprecated
    public void setMethod(FreqMeasureMethod value) throws DaqException {
        // Throws ErrorFuncNotInited before indexing, so a negative start channel never reaches the
        // array.
        if (!getInitialized() || getChannelStart() < 0) {
            DaqException.xthrow(ErrorCode.ErrorFuncNotInited);
        }
        getChannels()[getChannelStart()].setFmMethod(value);
    }

    /**  <summary>set or get the time period, in second unit, during which channel internal pulses will be counted.</summary>  */
    @Deprecated
    public double getCollectionPeriod() {
        // Returns 0.0 when uninitialized or no start channel is set.
        if (getInitialized() && getChannelStart() >= 0) {
            return getChannels()[getChannelStart()].getCollectionPeriod();
        }
        return 0.0;
    }

    @Deprecated
    public void setCollectionPeriod(double value) throws DaqException {
        if (!getInitialized() || getChannelStart() < 0) {
            DaqException.xthrow(ErrorCode.ErrorFuncNotInited);
        }
        getChannels()[getChannelStart()].setCollectionPeriod(value);
    }

    /**  <summary> Gets the value represented by the internal clock signal of the frequency meter. </summary> <param name="data">counter value of internal clock.</param> <returns>Returns the error code.</returns>  */
    public ErrorCode Read(DoubleByRef data) {
        // Single value read through a one-element array; data.value is written even when the call
        // fails.
        double[] x = {0.0};
        ErrorCode ret = Read(1, x);
        data.value = x[0];
        return ret;
    }

    /**  <summary> Gets the value represented by the internal clock signal of the frequency meter. </summary> <param name="count"> Number of counted value to read from counter control. </param> <param name="buffer"> The array of counted value read from the counter control. </param> <returns> Returns the error code. </returns>  */
    public ErrorCode Read(int count, double[] buffer) {
        // buffer must hold at least count elements for the native call to fill.
        return ErrorCode.lookup(TFreqMeterCtrl.Read(nativeCtrl(), count, buffer));
    }

    @Override
    protected boolean InitializeControl() {
        if (!super.InitializeControl()) {
            return false;
        }
        return true;
    }

    @Override
    protected void DeinitializeControl() {
        // The counter is disabled before the channel cache is dropped and the base class tears
        // down the native control.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        // Cleared so the next initialization rebuilds channel wrappers for the new native array.
        m_channels = null;
        super.DeinitializeControl();
    }
}
