/*
 * Wraps a native buffered pulse-width counter control: it sets channel, trigger, record and
 * sample-clock settings and reads measured pulse widths out of the native buffer through GetData.
 * The channel, trigger and record wrappers are built on first use and cached until
 * DeinitializeControl clears them. Listeners are held in four per-event delegates. One native
 * handler is registered for an event when its delegate gets its first listener, and removed when
 * the delegate empties; the native key is kept in a long field. A single native callback maps each
 * incoming event back to its delegate, and Dispose unregisters any handlers still held before the
 * base disposal.
 */
package Automation.BDaq;

public class BufferedPwMeterCtrl extends CntrCtrlBase {
    public BufferedPwMeterCtrl() {
        // The native control is created here because every accessor below passes nativeCtrl() to
        // the native layer.
        nativeCtrl(TDaqCtrlBase.Create(32768));
    }

    @Override
    public void Dispose() {
        // A nonzero key means a native handler is still registered. Each one is removed and its
        // key zeroed before super.Dispose, which runs last.
        if (m_keyDataReady != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCiDataReady0.toInt(), m_keyDataReady);
            m_keyDataReady = 0;
        }
        if (m_keyOverrun != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCiOverrun0.toInt(), m_keyOverrun);
            m_keyOverrun = 0;
        }
        if (m_keyCacheOverflow != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCiCacheOverflow0.toInt(), m_keyCacheOverflow);
            m_keyCacheOverflow = 0;
        }
        if (m_keyStopped != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCntrStopped0.toInt(), m_keyStopped);
            m_keyStopped = 0;
        }
        super.Dispose();
    }

    public PiChannel[] getChannels() {
        // Returns null until the control is initialized. Each array slot wraps the native channel
        // item at the same index, up to getChannelCountMax.
        if (!getInitialized()) {
            return null;
        }
        // The array is built once and reused; DeinitializeControl sets it back to null so it is
        // rebuilt next time.
        if (m_channels == null) {
            m_channels = new PiChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TBfdPwMeterCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new PiChannel(TArray.getItem(nativeArray, i));
            }
        }
        return m_channels;
    }

    private PiChannel[] m_channels;

    public Trigger getTrigger() {
        if (m_trigger == null) {
            // Only trigger index 0 is wrapped.
            m_trigger = new Trigger(TBfdPwMeterCtrl.getTrigger(nativeCtrl(), 0));
        }
        return m_trigger;
    }

    private Trigger m_trigger;

    public Record getRecord() {
        if (m_record == null) {
            m_record = new Record(TBfdPwMeterCtrl.getRecord(nativeCtrl()));
        }
        return m_record;
    }

    private Record m_record;

    public SignalDrop getSampleClkSrc() {
        return Utils.toSignalDrop(TBfdPwMeterCtrl.getSampleClkSrc(nativeCtrl()));
    }

    public void setSampleClkSrc(SignalDrop value) throws DaqException{
        DaqException.xthrow(TBfdPwMeterCtrl.setSampleClkSrc(nativeCtrl(), value.toInt()));
    }

    public boolean[] getChannelMap() {
        // The buffer is sized to the maximum channel count and the native call fills it in place.
        boolean[] buffer = new boolean[getFeatures().getChannelCountMax()];
        TBfdPwMeterCtrl.getChannelMap(nativeCtrl(), buffer.length, buffer);
        return buffer;
    }

    public void setChannelMap(boolean[] value)  throws DaqException{
        // value.length tells the native side how many entries to read.
        DaqException.xthrow(TBfdPwMeterCtrl.setChannelMap(nativeCtrl(), value.length, value));
    }

    public int getBufferCapacity()
    {
        return TBfdPwMeterCtrl.getBufferCapacity(nativeCtrl());
    }

    public ErrorCode Prepare()
    {
        // Prepare reports failure as a returned ErrorCode, while the setters throw through
        // DaqException.xthrow.
        return ErrorCode.lookup(TBfdPwMeterCtrl.Prepare(nativeCtrl()));
    }

    public void Release()
    {
        TBfdPwMeterCtrl.Release(nativeCtrl());
    }

    public ErrorCode GetData(int ch, int count, PulseWidth[] data, int timeout, IntByRef returned, DoubleByRef startTime) {
        // A null array or a zero count returns ErrorBufferIsNull without calling the native layer.
        if(data == null ||count == 0) {
            return ErrorCode.ErrorBufferIsNull;
        }
        // Only the first slot is checked. If it is null, the first count slots are filled with new
        // PulseWidth objects, so count must not exceed data.length.
        if(data[0] == null) {
            for (int i = 0; i < count; i++)
            {
                data[i] = new PulseWidth();
            }
        }
        // The native call writes results into data and sets returned and startTime as out-values.
        int err = TBfdPwMeterCtrl.GetData(nativeCtrl(), ch, count, data, timeout, returned, startTime);


        return ErrorCode.lookup(err);
    }

    public void addDataReadyListener(BfdCntrEventListener listener) {
        m_keyDataReady = addEventHandler(EventId.EvtCiDataReady0, m_dataReady, listener, m_keyDataReady);
    }

    public void removeDataReadyListener(BfdCntrEventListener listener) {
        m_keyDataReady = removeEventHandler(EventId.EvtCiDataReady0, m_dataReady, listener, m_keyDataReady);
    }

    public void addOverrunListener(BfdCntrEventListener listener) {
        m_keyOverrun = addEventHandler(EventId.EvtCiOverrun0, m_overrun, listener, m_keyOverrun);
    }

    public void removeOverrunListener(BfdCntrEventListener listener) {
        m_keyOverrun = removeEventHandler(EventId.EvtCiOverrun0, m_overrun, listener, m_keyOverrun);
    }

    public void addCacheOverflowListener(BfdCntrEventListener listener) {
        m_keyCacheOverflow = addEventHandler(EventId.EvtCiCacheOverflow0, m_cacheOverflow, listener, m_keyCacheOverflow);
    }

    public void removeCacheOverflowListener(BfdCntrEventListener listener) {
        m_keyCacheOverflow = removeEventHandler(EventId.EvtCiCacheOverflow0, m_cacheOverflow, listener, m_keyCacheOverflow);
    }

    public void addStoppedListener(BfdCntrEventListener listener) {
        m_keyStopped = addEventHandler(EventId.EvtCntrStopped0, m_stopped, listener, m_keyStopped);
    }

    public void removeStoppedListener(BfdCntrEventListener listener) {
        m_keyStopped = removeEventHandler(EventId.EvtCntrStopped0, m_stopped, listener, m_keyStopped);
    }
    private BfdCntrEventDelegate m_dataReady = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_overrun = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_cacheOverflow = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_stopped = new BfdCntrEventDelegate();
    private long m_keyDataReady;
    private long m_keyOverrun;
    private long m_keyCacheOverflow;
    private long m_keyStopped;

    private long addEventHandler(EventId id, BfdCntrEventDelegate d, BfdCntrEventListener x, long key) {
        if (d == null || x == null) {
            return key;
        }
        // This is checked before the add, so native registration happens only when the delegate
        // goes from empty to one listener. For example, adding two listeners registers once and
        // keeps the first key.
        boolean notifyNative = (d.isEmpty());
        d.add(x);
        if (notifyNative) {
            key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
        }
        return key;
    }

    private long removeEventHandler(EventId id, BfdCntrEventDelegate d, BfdCntrEventListener x, long key) {
        // A null argument or an already empty delegate leaves the key unchanged.
        if (d == null || x == null || d.isEmpty()) {
            return key;
        }
        d.remove(x);
        // When the last listener leaves, the native handler is removed and the key reset to 0,
        // which is the value Dispose tests for.
        if (d.isEmpty()) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }
        return key;
    }
    private TBfdCntrEventDelegate m_nativeHandler = new TBfdCntrEventDelegate() {
        @Override
        public void OnNativeEvent(int id, int ch, int count, int offset) {
            BfdCntrEventDelegate delegate;
            // Events of all channels share the channel-0 id once the channel offset is removed
            switch (EventId.values()[id - ch]) {
                case EvtCiDataReady0:
                    delegate = m_dataReady;
                    break;
                case EvtCiOverrun0:
                    delegate =m_overrun;
                    break;
                case EvtCiCacheOverflow0:
                    delegate =m_cacheOverflow;
                    break;
				case EvtCntrStopped0:
					delegate =m_stopped;
					break;
                // Native events with any other id are ignored.
                default:
                    return;
            }
            // The event args carry the original id with its channel offset. For example, if id is
            // EvtCiDataReady0's ordinal plus 2 and ch is 2, the event goes to m_dataReady and the
            // args report the channel-2 enum value.
            delegate.fireEvent(BufferedPwMeterCtrl.this, new BfdCntrEventArgs(EventId.values()[id], ch, offset, count));
        }
    };

    @Override
    protected boolean InitializeControl() {
        // Adds nothing beyond the base initialization.
        if(!super.InitializeControl()) {
            return false;
        }
        return true;
    }

    @Override
    protected void DeinitializeControl() {
        // Disables the native counter and then drops the cached wrappers, so the getters rebuild
        // them against the re-initialized native control.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        m_trigger = null;
        m_record = null;

        super.DeinitializeControl();
    }

}
