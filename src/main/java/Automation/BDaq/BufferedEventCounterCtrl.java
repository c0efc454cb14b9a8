/*
 * Wraps a native buffered event-counter control, created in the constructor, and exposes its
 * channels, trigger, record, sample clock, channel map and data reads as Java calls. Channel,
 * trigger and record wrappers are built lazily from native handles and cached until
 * DeinitializeControl clears them, so they are rebuilt on the next access. Four listener lists
 * share one native callback. The first listener added to a list registers that callback for its
 * event id and stores the returned key, and removing the last listener unregisters it with that
 * key. Dispose unregisters any events still registered before the base class disposes the control.
 */
package Automation.BDaq;

public class BufferedEventCounterCtrl extends CntrCtrlBase {

    private EcChannel m_channels[];
    private Trigger m_trigger;
    private Record m_record;

    /**
     * Each delegate holds the Java listeners for one event kind. The matching m_key field holds
     * its native registration key, which is zero while no native handler is registered for that
     * event.
     */
    private BfdCntrEventDelegate m_dataReady = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_overrun = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_cacheOverflow = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_stopped = new BfdCntrEventDelegate();
    private long m_keyDataReady;
    private long m_keyOverrun;
    private long m_keyCacheOverflow;
    private long m_keyStopped;

    /**
     * One native callback serves all four events: it maps the raw id to a delegate and forwards
     * the event to that delegate's listeners.
     */
    private TBfdCntrEventDelegate m_nativeHandler = new TBfdCntrEventDelegate() {
        public void OnNativeEvent(int id, int ch, int count, int offset) {
            BfdCntrEventDelegate eventDelegate;
            // per-channel event ids follow the channel 0 id, so id - ch gives the channel 0 event
            switch (EventId.values()[id-ch]) {
                case EvtCiDataReady0:       eventDelegate = m_dataReady; break;
                case EvtCiOverrun0:
                    eventDelegate = m_overrun;
                    break;
                case EvtCiCacheOverflow0:   eventDelegate = m_cacheOverflow; break;
                case EvtCntrStopped0:       eventDelegate = m_stopped; break;
                // Event kinds other than the four handled here are dropped without notifying
                // anyone.
                default: return;
            }
            // The args carry values()[id] rather than the channel 0 event, so listeners can tell
            // which channel fired.
            eventDelegate.fireEvent(BufferedEventCounterCtrl.this,
                new BfdCntrEventArgs(EventId.values()[id], ch, offset, count));
        }
    };

	public BufferedEventCounterCtrl() {
        // Creates the native control and passes its handle to nativeCtrl, through which every
        // later native call in this class reaches it.
        nativeCtrl(TDaqCtrlBase.Create(16384));
    }

    @Override
    public void Dispose() {
        // A nonzero key means a native handler is still registered. Each key is zeroed after
        // removal, so a second Dispose does not remove the same handler again.
        if (m_keyDataReady != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                EventId.EvtCiDataReady0.toInt(), m_keyDataReady);
            m_keyDataReady = 0;
        }
        if (m_keyOverrun != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                EventId.EvtCiOverrun0.toInt(), m_keyOverrun);
            m_keyOverrun = 0;
        }
        if (m_keyCacheOverflow != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                EventId.EvtCiCacheOverflow0.toInt(), m_keyCacheOverflow);
            m_keyCacheOverflow = 0;
        }
        if (m_keyStopped != 0) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                EventId.EvtCntrStopped0.toInt(), m_keyStopped);
            m_keyStopped = 0;
        }
        super.Dispose();
    }

    /**
     * Returns null until the control is initialized. After that, it builds one EcChannel per
     * native array item, sized by the maximum channel count, and keeps the array until
     * DeinitializeControl clears it.
     */
    public EcChannel[] getChannels() {
        if (!getInitialized()) {
            return null;
        }
        if (m_channels == null) {
            m_channels = new EcChannel[getFeatures().getChannelCountMax()];
            long arrayNative = TBfdEcCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++) {
                m_channels[i] = new EcChannel(TArray.getItem(arrayNative, i));
            }
        }
        return m_channels;
    }

    /**
     * Wraps the native trigger at index 0 on first use and caches it. Unlike getChannels, it does
     * not check initialization first.
     */
    public Trigger getTrigger() {
        if (m_trigger == null) {
            m_trigger = new Trigger(TBfdEcCtrl.getTrigger(nativeCtrl(), 0));
        }
        return m_trigger;
    }

    public Record getRecord() {
        if (m_record == null) {
            m_record = new Record(TBfdEcCtrl.getRecord(nativeCtrl()));
        }
        return m_record;
    }

    public SignalDrop getSampleClkSrc() {
        return Utils.toSignalDrop(TBfdEcCtrl.getSampleClkSrc(nativeCtrl()));
    }
    public void setSampleClkSrc(SignalDrop value) throws DaqException {
        DaqException.xthrow(
            TBfdEcCtrl.setSampleClkSrc(nativeCtrl(), value.toInt()));
    }

    public boolean[] getChannelMap() {
        // The buffer is sized to the maximum channel count, and the native call fills one entry
        // per channel.
        boolean[] buffer = new boolean[getFeatures().getChannelCountMax()];
        TBfdEcCtrl.getChannelMap(nativeCtrl(), buffer.length, buffer);
        return buffer;
    }
    public void setChannelMap(boolean[] value) throws DaqException {
        // value.length is passed as the count, so the native side sees exactly the array given. A
        // failing native status becomes a DaqException through xthrow.
        DaqException.xthrow(
            TBfdEcCtrl.setChannelMap(nativeCtrl(), value.length, value));
    }

    public int getBufferCapacity() {
        return TBfdEcCtrl.getBufferCapacity(nativeCtrl());
    }

    /**
     * Returns the native status as an ErrorCode instead of throwing, unlike the setters.
     */
    public ErrorCode Prepare() {
        return ErrorCode.lookup(TBfdEcCtrl.Prepare(nativeCtrl()));
    }

    public void Release() {
        TBfdEcCtrl.Release(nativeCtrl());
    }

    public ErrorCode GetData(int ch, int count, int[] data,
                                 int timeout, IntByRef returned,
                                 DoubleByRef startTime) {
        // returned and startTime are by-reference holders that the native call writes into. The
        // status is handed back as an ErrorCode.
        int err = TBfdEcCtrl.GetData(nativeCtrl(), ch, count, data, timeout,
                                     returned, startTime);
        return ErrorCode.lookup(err);
    }

    public void addDataReadyListener(BfdCntrEventListener listener) {
        m_keyDataReady = addEventHandler(EventId.EvtCiDataReady0, m_dataReady,
                                         listener, m_keyDataReady);
    }
    public void removeDataReadyListener(BfdCntrEventListener listener) {
        m_keyDataReady = removeEventHandler(EventId.EvtCiDataReady0,
                                            m_dataReady, listener,
                                            m_keyDataReady);
    }

    public void addOverrunListener(BfdCntrEventListener listener) {
        m_keyOverrun = addEventHandler(EventId.EvtCiOverrun0, m_overrun,
                                       listener, m_keyOverrun);
    }
    public void removeOverrunListener(BfdCntrEventListener listener) {
        m_keyOverrun = removeEventHandler(EventId.EvtCiOverrun0, m_overrun,
                                          listener, m_keyOverrun);
    }

    public void addCacheOverflowListener(BfdCntrEventListener listener) {
        m_keyCacheOverflow = addEventHandler(EventId.EvtCiCacheOverflow0,
                                             m_cacheOverflow, listener,
                                             m_keyCacheOverflow);
    }
    public void removeCacheOverflowListener(BfdCntrEventListener listener) {
        m_keyCacheOverflow = removeEventHandler(EventId.EvtCiCacheOverflow0,
                                                m_cacheOverflow, listener,
                                                m_keyCacheOverflow);
    }

    public void addStoppedListener(BfdCntrEventListener listener) {
        m_keyStopped = addEventHandler(EventId.EvtCntrStopped0, m_stopped,
                                       listener, m_keyStopped);
    }
    public void removeStoppedListener(BfdCntrEventListener listener) {
        m_keyStopped = removeEventHandler(EventId.EvtCntrStopped0, m_stopped,
                                          listener, m_keyStopped);
    }

    private long addEventHandler(EventId id, BfdCntrEventDelegate delegate,
            BfdCntrEventListener listener, long key) {
        // A null delegate or listener leaves the key unchanged and registers nothing.
        if (delegate == null || listener == null) {
            return key;
        }
        // Emptiness is read before the add, because afterwards the list is never empty. Adding to
        // an empty list registers with native and returns the new key, while adding a second
        // listener keeps the existing key.
        boolean notifyNative = delegate.isEmpty();
        delegate.add(listener);
        if (notifyNative) {
            key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(),
                                               m_nativeHandler);
        }
        return key;
    }

    private long removeEventHandler(EventId id,
            BfdCntrEventDelegate delegate, BfdCntrEventListener listener,
            long key) {
        // Null arguments or an already empty list return the key untouched, so the native side is
        // never asked to remove a handler that was never added.
        if (delegate == null || listener == null || delegate.isEmpty()) {
            return key;
        }
        delegate.remove(listener);
        // Only the removal that empties the list unregisters the native handler. Returning 0 then
        // tells Dispose there is nothing left to remove.
        if (delegate.isEmpty()) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }
        return key;
    }

    /**
     * Adds no steps beyond the base initialization, and passes a false result from the base
     * straight through.
     */
    protected boolean InitializeControl() {
        if (!super.InitializeControl()) {
            return false;
        }

        return true;
    }

    protected void DeinitializeControl() {
        // Disables the counter before dropping the cached wrappers, then lets the base class tear
        // down. Later getters rebuild the wrappers from fresh native handles.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        m_trigger = null;
        m_record = null;

        super.DeinitializeControl();
    }
}
