package Automation.BDaq;

/**
 * Event counter control: counts the events on the enabled channels from getChannelStart.
 */
public class EventCounterCtrl extends CntrCtrlBase {

    private EcChannel[] m_channels;

    /**  <summary>Creates and initializes a new instance.</summary>  */
    public EventCounterCtrl() {
        // 128 selects this control type when creating the native object.
        nativeCtrl(TDaqCtrlBase.Create(128));
    }

    /**  <summary>Gets the array of channels under the control.</summary>  */
    public EcChannel[] getChannels() {
        // Returns null rather than an empty array before initialization.
        if (!getInitialized()) {
            return null;
        }
        if (m_channels == null) {
            m_channels = new EcChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TEventCounterCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new EcChannel(TArray.getItem(nativeArray, i));
            }
        }
        return m_channels;
    }

    /**  <summary>Reads the count of the channel at getChannelStart.</summary>  */
    public ErrorCode Read(IntByRef data) {
        int[] x = {0};
        ErrorCode ret = Read(1, x);
        data.value = x[0];
        return ret;
    }

    /**  <summary>Reads count values of the channels from getChannelStart into buffer.</summary>  */
    public ErrorCode Read(int count, int[] buffer) {
        return ErrorCode.lookup(TEventCounterCtrl.Read(nativeCtrl(), count, buffer));
    }

    @Override
    protected void DeinitializeControl() {
        // The counter is disabled before the channel cache is dropped.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        super.DeinitializeControl();
    }
}
