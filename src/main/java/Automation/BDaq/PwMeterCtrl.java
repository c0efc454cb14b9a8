package Automation.BDaq;

/**
 * Pulse-width meter control: measures the high and low periods on the channels from getChannelStart.
 */
public class PwMeterCtrl extends CntrCtrlBase {

    private PiChannel[] m_channels;

    /**  <summary>Creates and initializes a new instance.</summary>  */
    public PwMeterCtrl() {
        // 2048 selects this control type when creating the native object.
        nativeCtrl(TDaqCtrlBase.Create(2048));
    }

    /**  <summary>Gets the array of channels under the control.</summary>  */
    public PiChannel[] getChannels() {
        // Returns null rather than an empty array before initialization.
        if (!getInitialized()) {
            return null;
        }
        if (m_channels == null) {
            m_channels = new PiChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TPwMeterCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new PiChannel(TArray.getItem(nativeArray, i));
            }
        }
        return m_channels;
    }

    /**  <summary>Reads the pulse width of the channel at getChannelStart.</summary>  */
    public ErrorCode Read(PulseWidth data) {
        PulseWidth[] x = {data};
        return Read(1, x);
    }

    /**  <summary>Reads count pulse widths of the channels from getChannelStart into buffer.</summary>  */
    public ErrorCode Read(int count, PulseWidth[] buffer) {
        // Empty slots get a new PulseWidth for the native side to fill.
        for (int i = 0; i < count && i < buffer.length; i++) {
            if (buffer[i] == null) {
                buffer[i] = new PulseWidth();
            }
        }
        return ErrorCode.lookup(TPwMeterCtrl.Read(nativeCtrl(), count, buffer));
    }

    @Override
    protected void DeinitializeControl() {
        // The counter is disabled before the channel cache is dropped.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        super.DeinitializeControl();
    }
}
