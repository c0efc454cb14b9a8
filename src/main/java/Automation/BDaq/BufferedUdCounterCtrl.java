/*
 * Wraps a native buffered up/down counter control, reached through the handle kept by
 * nativeCtrl(). Wrappers for channels, trigger and record are built on first access, cached, and
 * dropped when the control is deinitialized. Listeners for each of four event kinds are grouped in
 * their own delegate. A native registration of the single shared handler exists only while that
 * delegate is non-empty, and its key is kept in the matching m_key field. Dispose unregisters any
 * remaining keys before the base class tears down the handle.
 */
package Automation.BDaq;

public class BufferedUdCounterCtrl extends CntrCtrlBase{
    /// @cond ignore

    // Fields
    private BfdCntrEventDelegate m_dataReady = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_overrun = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_cacheOverflow = new BfdCntrEventDelegate();
    private BfdCntrEventDelegate m_stopped = new BfdCntrEventDelegate();
    /**
     * A key of zero means no native registration exists for that event kind. One key is shared by
     * all listeners of that kind.
     */
    private long m_keyDataReady, m_keyOverrun, m_keyCacheOverflow, m_keyStopped;
    
    /**
     * Null until first requested and reset to null in DeinitializeControl, so the next access
     * rebuilds the wrappers from the native control.
     */
    private UdChannel[] m_channels;
    private Trigger m_trigger;
    private Record m_record;
    // Constructor
    public BufferedUdCounterCtrl(){
        // The native control is created and stored here, before any other member uses
        // nativeCtrl().
        nativeCtrl(TDaqCtrlBase.Create(131072));
    }
    
    @Override
    public void Dispose() {
        // Each key still registered is removed and zeroed, so a second Dispose skips it. This runs
        // before super.Dispose while the handle is still live.
        if (m_keyDataReady != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCiDataReady0.toInt(), m_keyDataReady);
            m_keyDataReady = 0;
        }
        if (m_keyOverrun != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCiOverrun0.toInt(), m_keyOverrun);
            m_keyOverrun = 0;
        }
        if (m_keyCacheOverflow != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCiCacheOverflow0.toInt(), m_keyCacheOverflow);
            m_keyCacheOverflow = 0;
        }
        if (m_keyStopped != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtCntrStopped0.toInt(), m_keyStopped);
            m_keyStopped = 0;
        }
        super.Dispose();
    }
    
    ///<summary>
    ///    Gets the channels of this counter.
    ///</summary>
    public UdChannel[] getChannels(){
        // Returns null rather than an empty array when the control is not initialized, so callers
        // must check for null.
        if (!getInitialized()) return null;
        if (m_channels == null){
            // The array length comes from the device features. With a maximum of 4, items 0 to 3
            // of the native array are wrapped.
            m_channels = new UdChannel[getFeatures().getChannelCountMax()];
            long nativeArray = TBfdUdCounterCtrl.getChannels(nativeCtrl());
            for (int i = 0; i < m_channels.length; i++)
                m_channels[i] = new UdChannel(TArray.getItem(nativeArray, i));
        }
        return m_channels;
    }
    
    ///<summary>
    /// Gets the Trigger used to trigger the operation of this counter. 
    ///</summary>
    public Trigger getTrigger(){
        // Only trigger index 0 is wrapped, and it is cached for later calls.
        if (m_trigger == null)
            m_trigger = new Trigger(TBfdUdCounterCtrl.getTrigger(nativeCtrl(),0));
        return m_trigger;
    }
    ///<summary>
    /// Gets the Record used to control the internal memory buffers
    ///</summary>
    public Record getRecord(){
        if (m_record == null)
            m_record = new Record(TBfdUdCounterCtrl.getRecord(nativeCtrl()));
        return m_record;
    }
    ///<summary>
    /// Sets/gets sample clock source.
    ///</summary>
    public SignalDrop getSampleClkSrc(){
        return Utils.toSignalDrop(TBfdUdCounterCtrl.getSampleClkSrc(nativeCtrl()));
    }
    public void setSampleClkSrc(SignalDrop value) throws DaqException{
        DaqException.xthrow(TBfdUdCounterCtrl.setSampleClkSrc(nativeCtrl(), value.toInt()));
    }
    
    ///<summary>
    /// Gets/Sets Channel Map for sampling
    ///</summary>
    public boolean[] getChannelMap(){
        // A new array sized to the feature maximum is filled by the native call on every get.
        boolean[] buffer = new boolean[getFeatures().getChannelCountMax()];
        TBfdUdCounterCtrl.getChannelMap(nativeCtrl(), buffer.length, buffer);
        return buffer;
    }
    public void setChannelMap(boolean[] value) throws DaqException{
        // The caller's array length is passed as the count, so the native side reads only that
        // many entries.
        DaqException.xthrow(TBfdUdCounterCtrl.setChannelMap(nativeCtrl(), value.length, value));
    }
    
    ///<summary>
    /// Gets the buffer capacity
    ///</summary>
    public int getBufferCapacity(){
        return TBfdUdCounterCtrl.getBufferCapacity(nativeCtrl());
    }
    ///<summary>
    /// Prepares the buffered operation.
    ///</summary>
    public ErrorCode Prepare(){
        // The error is returned as a code rather than thrown, unlike the setters, which go through
        // DaqException.xthrow.
        return ErrorCode.lookup(TBfdUdCounterCtrl.Prepare(nativeCtrl()));
    }
    ///<summary>
    /// Cancel the prepared operation.
    ///</summary>
    public void Release(){
        TBfdUdCounterCtrl.Release(nativeCtrl());
    }
    ///<summary>
    /// Get the buffered data
    ///</summary>
    public ErrorCode GetData(int ch, int count, int[] data, int timeout, IntByRef returned, DoubleByRef startTime){
        // returned and startTime are out-parameters filled by the native call.
        int err = TBfdUdCounterCtrl.GetData(nativeCtrl(),ch, count, data, timeout, returned, startTime);
        return ErrorCode.lookup(err);
    }
    ///<summary>
    /// adds a dataReady Event Listener
    ///</summary>
    public void addDataReadyListener(BfdCntrEventListener listener){
        // The returned key replaces the stored one. It changes only when this is the first
        // listener for the event.
        m_keyDataReady = addEventHandler(EventId.EvtCiDataReady0, m_dataReady, listener, m_keyDataReady);
    }
    
    ///<summary>
    /// removes a dataReady Event Listener
    ///</summary>
    public void removeDataReadyListener(BfdCntrEventListener listener){
        m_keyDataReady = removeEventHandler(EventId.EvtCiDataReady0, m_dataReady, listener, m_keyDataReady);
    }
    ///<summary>
    /// adds a overrun Event Listener
    ///</summary>
    public void addOverrunListener(BfdCntrEventListener listener){
        m_keyOverrun = addEventHandler(EventId.EvtCiOverrun0, m_overrun, listener, m_keyOverrun);
    }
    
    ///<summary>
    /// removes a overrun Event Listener
    ///</summary>
    public void removeOverrunListener(BfdCntrEventListener listener){
        m_keyOverrun = removeEventHandler(EventId.EvtCiOverrun0, m_overrun, listener, m_keyOverrun);
    }
    ///<summary>
    /// adds a cacheOverflow Event Listener
    ///</summary>
    public void addCacheOverflowListener(BfdCntrEventListener listener){
        m_keyCacheOverflow = addEventHandler(EventId.EvtCiCacheOverflow0, m_cacheOverflow, listener, m_keyCacheOverflow);
    }
    
    ///<summary>
    /// removes a cacheOverflow Event Listener
    ///</summary>
    public void removeCacheOverflowListener(BfdCntrEventListener listener){
        m_keyCacheOverflow = removeEventHandler(EventId.EvtCiCacheOverflow0, m_cacheOverflow, listener, m_keyCacheOverflow);
    }
    ///<summary>
    /// adds a stopped Event Listener
    ///</summary>
    public void addStoppedListener(BfdCntrEventListener listener){
        m_keyStopped = addEventHandler(EventId.EvtCntrStopped0, m_stopped, listener, m_keyStopped);
    }
    
    ///<summary>
    /// removes a stopped Event Listener
    ///</summary>
    public void removeStoppedListener(BfdCntrEventListener listener){
        m_keyStopped = removeEventHandler(EventId.EvtCntrStopped0, m_stopped, listener, m_keyStopped);
    }
 

    // Helpers
    private long addEventHandler(EventId id, BfdCntrEventDelegate d, BfdCntrEventListener x, long key){
        // A null delegate or listener leaves the key unchanged.
        if (d == null || x == null) return key;
        // Emptiness is checked before adding, so the native handler is registered only when the
        // delegate goes from empty to non-empty. Later listeners just join the delegate, keeping
        // one registration per event kind.
        boolean notifyNative = d.isEmpty();
        d.add(x);
        if (notifyNative) key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
        return key;
    }

    private long removeEventHandler(EventId id, BfdCntrEventDelegate d,
                                         BfdCntrEventListener x, long key){
        // An empty delegate has no native registration, so there is nothing to remove.
        if (d == null || x == null || d.isEmpty()) return key;
        d.remove(x);
        // After the last listener leaves, the native registration is dropped and the key zeroed,
        // so a later add registers again and Dispose skips it.
        if (d.isEmpty()){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }
        return key;
    }

    /**
     * All four event kinds register this same handler and are told apart by id.
     */
    private TBfdCntrEventDelegate m_nativeHandler = new TBfdCntrEventDelegate(){
        @Override
        public void OnNativeEvent(int id, int ch, int count, int offset){
            BfdCntrEventDelegate delegate;
            // The native id is offset by the channel; subtract it to get the channel-0 event.
            switch (EventId.values()[id-ch]){
            case EvtCiDataReady0: delegate = m_dataReady; break;
            case EvtCiOverrun0: delegate = m_overrun; break;
            case EvtCiCacheOverflow0: delegate = m_cacheOverflow; break;
            case EvtCntrStopped0: delegate = m_stopped; break;
            // Any other event id is ignored without notifying listeners.
            default: return;
            }
            // The event args carry the per-channel EventId from the raw id, not the channel-0 one.
            // Note that count and offset are passed in the opposite order to the native callback.
            delegate.fireEvent(BufferedUdCounterCtrl.this, new BfdCntrEventArgs(EventId.values()[id], ch, offset, count));
        }
    };
    // Control initialization overrides
    @Override    
    protected boolean InitializeControl(){
        // No setup beyond the base initialization is done here.
        if (!super.InitializeControl())
            return false;

        return true;
    }
    
    @Override
    protected void DeinitializeControl(){
        // The counter is disabled first, then the cached wrappers are cleared, and only then does
        // the base deinitialization run.
        TCntrCtrlBase.setEnabled(nativeCtrl(), false);
        m_channels = null;
        m_trigger = null;
        m_record = null;
        super.DeinitializeControl();
    }

    /// @endcond
}
