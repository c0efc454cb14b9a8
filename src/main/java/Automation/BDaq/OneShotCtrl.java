package Automation.BDaq;

/**
 * One-shot control: outputs one pulse after the delay of each enabled channel and fires its one-shot event.
 */
public class OneShotCtrl extends CntrCtrlBase {

    private OsChannel[] m_channels;

    /**  <summary>Creates and initializes a new instance.</summary>  */
    public OneShotCtrl() {
        // 512 selects this control type when creating the native object.
        nativeCtrl(TDaqCtrlBase.Create(512));
    }

    /**  <summary>Gets the array of channels under the control.</summary>  */
    public OsChannel[] getChannels() {
        // Returns null rather than an empty array before initialization.
        if (!getInitialized()) {
            return null;
        }
        if (m_channels == null) {
            m_channels = new OsChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TOneShotCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new OsChannel(TArray.getItem(nativeArray, i));
            }
        }
        return m_channels;
    }

    private CntrEventDelegate m_oneShot = new CntrEventDelegate();
    private long m_keyOneShot;

    private TCntrEventDelegate m_nativeHandler = new TCntrEventDelegate() {
        @Override
        public void OnNativeEvent(int id, int channel) {
            if (id >= EventId.EvtCntOneShot0.toInt() && id <= EventId.EvtCntOneShot7.toInt()) {
                m_oneShot.fireEvent(OneShotCtrl.this, new CntrEventArgs(EventId.values()[id], channel));
            }
        }
    };

    /**  <summary>Adds a listener of the one-shot events of all channels.</summary>  */
    public void addOneShotListener(CntrEventListener listener) {
        if (listener == null)
            return;
        // One native registration serves every listener.
        boolean needAdd = m_oneShot.isEmpty();
        m_oneShot.add(listener);
        if (needAdd) {
            m_keyOneShot = TDaqCtrlBase.addEventHandler(nativeCtrl(), EventId.EvtCntOneShot0.toInt(), m_nativeHandler);
        }
    }

    public void removeOneShotListener(CntrEventListener listener) {
        if (listener == null || m_oneShot.isEmpty())
            return;
        m_oneShot.remove(listener);
        if (m_oneShot.isEmpty()) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCntOneShot0.toInt(), m_keyOneShot);
            m_keyOneShot = 0;
        }
    }

    @Override
    public void Dispose() {
        if (m_keyOneShot != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCntOneShot0.toInt(), m_keyOneShot);
            m_keyOneShot = 0;
        }
        super.Dispose();
    }

    @Override
    protected void DeinitializeControl() {
        // The counter is disabled before the channel cache is dropped.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        super.DeinitializeControl();
    }
}
