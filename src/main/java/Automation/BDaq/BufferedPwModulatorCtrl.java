/*
 * Wraps a native buffered PWM control and exposes its channel, trigger, clock, map, sample and
 * streaming settings as getters and setters; the setters pass the native result code to
 * DaqException.xthrow. Channel and trigger wrappers are built lazily and cached until
 * DeinitializeControl drops them. Each of five event kinds keeps a Java listener list and one
 * native registration key. The first listener of a kind registers m_nativeHandler natively, and
 * the last one to leave unregisters it. Native events reach m_nativeHandler, which maps the id
 * back to its list and fires with this control as sender.
 */
package Automation.BDaq;

/**
 * Buffered pulse-width modulator: outputs the PulseWidth values given by SetData on the mapped
 * channels while enabled, and fires the buffered counter output events.
 */
public class BufferedPwModulatorCtrl extends CntrCtrlBase {
    public BufferedPwModulatorCtrl() {
        // The native object is created with type code 65536 and returned by nativeCtrl() in every
        // later call.
        nativeCtrl(TDaqCtrlBase.Create(65536));
    }

    @Override
    public void Dispose() {
        // Any native registrations still live are removed here, before super.Dispose().
        m_keyDataTransmitted = removeAll(EventId.EvtCoDataTransmitted0, m_keyDataTransmitted);
        m_keyUnderrun = removeAll(EventId.EvtCoUnderrun0, m_keyUnderrun);
        m_keyCacheEmptied = removeAll(EventId.EvtCoCacheEmptied0, m_keyCacheEmptied);
        m_keyTransStopped = removeAll(EventId.EvtCoTransStopped0, m_keyTransStopped);
        m_keyStopped = removeAll(EventId.EvtCntrStopped0, m_keyStopped);
        super.Dispose();
    }

    /**
     * Unregisters the native handler for id only when key is non-zero, and returns 0 in every case
     * so the caller can store it as the new key.
     */
    private long removeAll(EventId id, long key) {
        if (key != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
        }
        return 0;
    }

    /**
     * Returns null before initialization; on the first initialized call it wraps one PoChannel per
     * channel, up to getChannelCountMax, from the native array, and returns that same cached array
     * afterwards.
     */
    public PoChannel[] getChannels() {
        if (!getInitialized()) {
            return null;
        }
        if (m_channels == null) {
            m_channels = new PoChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TBfdPwModulatorCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new PoChannel(TArray.getItem(nativeArray, i));
            }
        }
        return m_channels;
    }

    private PoChannel[] m_channels;

    public Trigger getTrigger() {
        if (m_trigger == null) {
            // Trigger 0 is wrapped once and cached; unlike getChannels, this path does not check
            // getInitialized.
            m_trigger = new Trigger(TBfdPwModulatorCtrl.getTrigger(nativeCtrl(), 0));
        }
        return m_trigger;
    }

    private Trigger m_trigger;

    public SignalDrop getSampleClkSrc() {
        return Utils.toSignalDrop(TBfdPwModulatorCtrl.getSampleClkSrc(nativeCtrl()));
    }

    public void setSampleClkSrc(SignalDrop value) throws DaqException {
        DaqException.xthrow(TBfdPwModulatorCtrl.setSampleClkSrc(nativeCtrl(), value.toInt()));
    }

    /**
     * A fresh array sized to getChannelCountMax is filled natively on each call, so editing it
     * changes nothing until it is passed to setChannelMap.
     */
    public boolean[] getChannelMap() {
        boolean[] buffer = new boolean[getFeatures().getChannelCountMax()];
        TBfdPwModulatorCtrl.getChannelMap(nativeCtrl(), buffer.length, buffer);
        return buffer;
    }

    public void setChannelMap(boolean[] value) throws DaqException {
        // The array's own length is passed as the entry count, so a 4-element map describes 4
        // channels.
        DaqException.xthrow(TBfdPwModulatorCtrl.setChannelMap(nativeCtrl(), value.length, value));
    }

    public int getSamples() {
        return TBfdPwModulatorCtrl.getSamples(nativeCtrl());
    }

    public void setSamples(int value) throws DaqException {
        DaqException.xthrow(TBfdPwModulatorCtrl.setSamples(nativeCtrl(), value));
    }

    public int getIntervalCount() {
        return TBfdPwModulatorCtrl.getIntervalCount(nativeCtrl());
    }

    public void setIntervalCount(int value) throws DaqException {
        DaqException.xthrow(TBfdPwModulatorCtrl.setIntervalCount(nativeCtrl(), value));
    }

    public boolean getStreaming() {
        return TBfdPwModulatorCtrl.getStreaming(nativeCtrl());
    }

    public void setStreaming(boolean value) throws DaqException {
        DaqException.xthrow(TBfdPwModulatorCtrl.setStreaming(nativeCtrl(), value));
    }

    public int getBufferCapacity() {
        return TBfdPwModulatorCtrl.getBufferCapacity(nativeCtrl());
    }

    public ErrorCode Prepare() {
        return ErrorCode.lookup(TBfdPwModulatorCtrl.Prepare(nativeCtrl()));
    }

    public void Release() {
        TBfdPwModulatorCtrl.Release(nativeCtrl());
    }

    /**
     * Sets the pulse widths that channel ch outputs, count of them from data.
     */
    public ErrorCode SetData(int ch, int count, PulseWidth[] data) {
        // A null array or a zero count returns ErrorBufferIsNull without reaching the native side;
        // any other count goes to the native call as given.
        if (data == null || count == 0) {
            return ErrorCode.ErrorBufferIsNull;
        }
        return ErrorCode.lookup(TBfdPwModulatorCtrl.SetData(nativeCtrl(), ch, count, data));
    }

    public void addDataTransmittedListener(BfdCntrEventListener listener) {
        // The result is stored back because addEventHandler creates a native registration only for
        // the first listener and otherwise returns the old key unchanged.
        m_keyDataTransmitted = addEventHandler(EventId.EvtCoDataTransmitted0, m_dataTransmitted, listener, m_keyDataTransmitted);
    }

    public void removeDataTransmittedListener(BfdCntrEventListener listener) {
        m_keyDataTransmitted = removeEventHandler(EventId.EvtCoDataTransmitted0, m_dataTransmitted, listener, m_keyDataTransmitted);
    }

    public void addUnderrunListener(BfdCntrEventListener listener) {
        m_keyUnderrun = addEventHandler(EventId.EvtCoUnderrun0, m_underrun, listener, m_keyUnderrun);
    }

    public void removeUnderrunListener(BfdCntrEventListener listener) {
        m_keyUnderrun = removeEventHandler(EventId.EvtCoUnderrun0, m_underrun, listener, m_keyUnderrun);
    }

    public void addCacheEmptiedListener(BfdCntrEventListener listener) {
        m_keyCacheEmptied = addEventHandler(EventId.EvtCoCacheEmptied0, m_cacheEmptied, listener, m_keyCacheEmptied);
    }

    public void removeCacheEmptiedListener(BfdCntrEventListener listener) {
        m_keyCacheEmptied = removeEventHandler(EventId.EvtCoCacheEmptied0, m_cacheEmptied, listener, m_keyCacheEmptied);
    }

    public void addTransitStoppedListener(BfdCntrEventListener listener) {
        m_keyTransStopped = addEventHandler(EventId.EvtCoTransStopped0, m_transStopped, listener, m_keyTransStopped);
    }

    public void removeTransitStoppedListener(BfdCntrEventListener listener) {
        m_keyTransStopped = removeEventHandler(EventId.EvtCoTransStopped0, m_transStopped, listener, m_keyTransStopped);
    }

    public void addStoppedListener(BfdCntrEventListener listener) {
        m_keyStopped = addEventHandler(EventId.EvtCntrStopped0, m_stopped, listener, m_keyStopped);
    }

    public void removeStoppedListener(BfdCntrEventListener listener) {
        m_keyStopped = removeEventHandler(EventId.EvtCntrStopped0, m_stopped, listener, m_keyStopped);
    }

    /**
     * One listener list per event kind; m_nativeHandler picks among them by event id.
     */
    private BfdCntrEventDelegate m_dataTransmitted = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_underrun = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_cacheEmptied = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_transStopped = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_stopped = new BfdCntrEventDelegate();
    /**
     * Native registration keys, one per event kind; 0 means no native handler is registered for
     * that kind.
     */
    private long m_keyDataTransmitted;
    private long m_keyUnderrun;
    private long m_keyCacheEmptied;
    private long m_keyTransStopped;
    private long m_keyStopped;

    /**
     * One native registration serves every listener of an event kind, made when the delegate
     * goes from empty to non-empty.
     */
    private long addEventHandler(EventId id, BfdCntrEventDelegate d, BfdCntrEventListener x, long key) {
        // A null delegate or listener leaves everything unchanged and returns the key as given.
        if (d == null || x == null) {
            return key;
        }
        // Emptiness is checked before adding, so a second listener makes no new native
        // registration.
        boolean notifyNative = (d.isEmpty());
        d.add(x);
        if (notifyNative) {
            key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
        }
        return key;
    }

    /**
     * The native handler is dropped only when the last listener leaves, and the key is then reset
     * to 0.
     */
    private long removeEventHandler(EventId id, BfdCntrEventDelegate d, BfdCntrEventListener x, long key) {
        // An empty delegate returns at once, so a remove without a matching add never reaches the
        // native side with a key of 0.
        if (d == null || x == null || d.isEmpty()) {
            return key;
        }
        d.remove(x);
        if (d.isEmpty()) {
            // Unregisters with the key saved at the first add; resetting it to 0 lets Dispose skip
            // this kind.
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }
        return key;
    }

    /**
     * A single handler object serves all five event kinds and is registered once for each kind
     * that has listeners.
     */
    private TBfdCntrEventDelegate m_nativeHandler = new TBfdCntrEventDelegate() {
        @Override
        public void OnNativeEvent(int id, int ch, int count, int offset) {
            BfdCntrEventDelegate delegate;
            // Events of all channels share the channel-0 id once the channel offset is removed
            switch (EventId.values()[id - ch]) {
                case EvtCoDataTransmitted0:
                    delegate = m_dataTransmitted;
                    break;
                case EvtCoUnderrun0:
                    delegate = m_underrun;
                    break;
                case EvtCoCacheEmptied0:
                    delegate = m_cacheEmptied;
                    break;
                case EvtCoTransStopped0:
                    delegate = m_transStopped;
                    break;
                case EvtCntrStopped0:
                    delegate = m_stopped;
                    break;
                // Any id that does not reduce to one of the five channel-0 kinds is dropped
                // without firing.
                default:
                    return;
            }
            // The args take the constant of the raw id, not the reduced one. For example, on
            // channel 2 an id two past EvtCoUnderrun0 goes to m_underrun, yet listeners still see
            // the channel-2 event.
            delegate.fireEvent(BufferedPwModulatorCtrl.this, new BfdCntrEventArgs(EventId.values()[id], ch, offset, count));
        }
    };

    @Override
    protected void DeinitializeControl() {
        // The counter is disabled before the cached wrappers are dropped.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        // With the caches cleared, getChannels and getTrigger build new wrappers from the native
        // object when next called.
        m_channels = null;
        m_trigger = null;
        super.DeinitializeControl();
    }
}
