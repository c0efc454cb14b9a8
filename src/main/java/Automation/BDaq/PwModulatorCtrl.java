package Automation.BDaq;

/**
 * Pulse-width modulator control: outputs the pulse widths set on its channels while enabled.
 */
public class PwModulatorCtrl extends CntrCtrlBase {

    private PoChannel[] m_channels;

    /**  <summary>Creates and initializes a new instance.</summary>  */
    public PwModulatorCtrl() {
        // 4096 selects this control type when creating the native object.
        nativeCtrl(TDaqCtrlBase.Create(4096));
    }

    /**  <summary>Gets the array of channels under the control.</summary>  */
    public PoChannel[] getChannels() {
        // Returns null rather than an empty array before initialization.
        if (!getInitialized()) {
            return null;
        }
        if (m_channels == null) {
            m_channels = new PoChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TPwModulatorCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new PoChannel(TArray.getItem(nativeArray, i));
            }
        }
        return m_channels;
    }

    @Override
    protected void DeinitializeControl() {
        // The counter is disabled before the channel cache is dropped.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        super.DeinitializeControl();
    }
}
