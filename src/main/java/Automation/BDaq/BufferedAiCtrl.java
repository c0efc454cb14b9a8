/*
 * Drives a native buffered analog-input controller: the start, stop and data-read calls go
 * straight to TBufferedAiCtrl, and their integer results are turned into ErrorCode values. The
 * scan channel, clock and trigger wrappers are built on first request, cached, and cleared by
 * DeinitializeControl. Each of the five events has its own Java multicast delegate. One native
 * handler is registered for an event when its first listener arrives and removed when its last
 * listener leaves, with the registration key kept in a field. A single native callback object
 * routes each incoming event id to the matching delegate. Dispose removes any registrations that
 * are still active before the base class runs its own cleanup.
 */
package Automation.BDaq;

/**
 * Buffered analog input controller.
 */
public class BufferedAiCtrl extends AiCtrlBase
{
    /**
     * The wrappers below are created lazily by their getters and set back to null by
     * DeinitializeControl.
     */
    private ScanChannel m_scanChannel;
    private ConvertClock m_cnvtClock;
    private ScanClock m_scanClock;
    private Trigger[] m_triggers;

    /**
     * There is one multicast delegate per event id, and m_nativeHandler routes each native
     * callback to the matching one.
     */
    private BfdAiEventDelegate m_dataReady = new BfdAiEventDelegate();
    private BfdAiEventDelegate m_overrun = new BfdAiEventDelegate();
    private BfdAiEventDelegate m_cacheOverflow = new BfdAiEventDelegate();
    private BfdAiEventDelegate m_stopped = new BfdAiEventDelegate();
    private BfdAiEventDelegate m_burnout = new BfdAiEventDelegate();

    /**
     * These are the native registration keys. A key is nonzero only while its delegate has
     * listeners, and zero means no native handler is registered for that event.
     */
    private long m_keyDataReady;
    private long m_keyOverrun;
    private long m_keyCacheOverflow;
    private long m_keyStopped;
    private long m_keyBurnout;

    /// <summary>
    /// Initializes an empty BufferedAiCtrl instance.
    /// </summary>
    public BufferedAiCtrl()
    {
        nativeCtrl(TDaqCtrlBase.Create(2));
    }

    @Override
    public void Dispose()
    {
        // Each native handler that is still registered is removed and its key set to zero, so a
        // second Dispose call skips it. This runs before super.Dispose, so the removals still use
        // the current native controller.
        if (m_keyDataReady  != 0) {
            TDaqCtrlBase.removeEventHandler(
                nativeCtrl(), EventId.EvtBufferedAiDataReady.toInt(), m_keyDataReady);
            m_keyDataReady = 0;
        }
        if (m_keyOverrun  != 0) {
            TDaqCtrlBase.removeEventHandler(
                nativeCtrl(), EventId.EvtBufferedAiOverrun.toInt(), m_keyOverrun);
            m_keyOverrun = 0;
        }
        if (m_keyCacheOverflow  != 0) {
            TDaqCtrlBase.removeEventHandler(
                nativeCtrl(), EventId.EvtBufferedAiCacheOverflow.toInt(), m_keyCacheOverflow);
            m_keyCacheOverflow = 0;
        }
        if (m_keyStopped  != 0) {
            TDaqCtrlBase.removeEventHandler(
                nativeCtrl(), EventId.EvtBufferedAiStopped.toInt(), m_keyStopped);
            m_keyStopped = 0;
        }
        if (m_keyBurnout  != 0) {
            TDaqCtrlBase.removeEventHandler(
                nativeCtrl(), EventId.EvtBufferedAiBurnOut.toInt(), m_keyBurnout);
            m_keyBurnout = 0;
        }

        super.Dispose();
    }

    /**
     * Returns the native buffer as a long value, not as a Java array. GetData is what copies
     * samples into Java arrays.
     */
    public long getBuffer()
    {
        return TBufferedAiCtrl.getBuffer(nativeCtrl());
    }

    public int getBufferCapacity()
    {
        return TBufferedAiCtrl.getBufferCapacity(nativeCtrl());
    }

    public boolean getStreaming()
    {
        return TBufferedAiCtrl.getStreaming(nativeCtrl());
    }

    /**
     * The native result code is passed to DaqException.xthrow, which may raise the declared
     * DaqException.
     */
    public void setStreaming(boolean value) throws DaqException
    {
        DaqException.xthrow(TBufferedAiCtrl.setStreaming(nativeCtrl(), value));
    }

    public ScanChannel getScanChannel()
    {
        // Returns null while the device reports no buffered AI support. Once built, the wrapper is
        // reused until DeinitializeControl.
        if (getFeatures().getBufferedAiSupported() && m_scanChannel == null) {
            m_scanChannel = new ScanChannel(TBufferedAiCtrl.getScanChannel(
                nativeCtrl()));
        }

        return m_scanChannel;
    }

    public ConvertClock getConvertClock()
    {
        if (getFeatures().getBufferedAiSupported() && m_cnvtClock == null) {
            m_cnvtClock = new ConvertClock(TBufferedAiCtrl.getConvertClock(
                nativeCtrl()));
        }

        return m_cnvtClock;
    }

    public ScanClock getScanClock()
    {
        // This one depends on burst-scan support rather than buffered AI support, so it can be
        // null even where the scan channel and convert clock exist.
        if (getFeatures().getBurstScanSupported() && m_scanClock == null) {
            m_scanClock = new ScanClock(TBufferedAiCtrl.getScanClock(
                nativeCtrl()));
        }

        return m_scanClock;
    }

    /**
     * The four fixed-index accessors map onto getTrigger(int) with indices 0 to 3.
     */
    public Trigger getTrigger()
    {
        return getTrigger(0);
    }

    public Trigger getTrigger1()
    {
        return getTrigger(1);
    }

    public Trigger getTrigger2()
    {
        return getTrigger(2);
    }

    public Trigger getTrigger3()
    {
        return getTrigger(3);
    }

    /// <summary>
    /// Prepares to start Buffered AI.
    /// </summary>
    public ErrorCode Prepare()
    {
        // ErrorCode.lookup maps the native integer result to the ErrorCode enum. Prepare, RunOnce,
        // Start and Stop report failure only through this value and never throw.
        return ErrorCode.lookup(TBufferedAiCtrl.Prepare(nativeCtrl()));
    }

    /// <summary>
    /// Prepares to run Buffered AI only once.
    /// </summary>
    public ErrorCode RunOnce()
    {
        return ErrorCode.lookup(TBufferedAiCtrl.RunOnce(nativeCtrl()));
    }

    /// <summary>
    /// Starts the Buffered AI.
    /// </summary>
    public ErrorCode Start()
    {
        return ErrorCode.lookup(TBufferedAiCtrl.Start(nativeCtrl()));
    }

    /// <summary>
    /// Stops the Buffered AI controller.
    /// </summary>
    public ErrorCode Stop()
    {
        return ErrorCode.lookup(TBufferedAiCtrl.Stop(nativeCtrl()));
    }

    /// <summary>
    /// Disposes the unmanaged resources of the device object.
    /// </summary>
    public void Release()
    {
        TBufferedAiCtrl.Release(nativeCtrl());
    }

    /// <summary>
    /// Gets the raw data of Buffered AI as 16-bit values.
    /// </summary>
    public ErrorCode GetData(int count, short[] rawData)
    {
        // Each overload passes its own constant with its array, so the native call knows which
        // element type to fill. The count is passed through as given.
        return ErrorCode.lookup(TBufferedAiCtrl.GetData(
            nativeCtrl(), 2, count, rawData));
    }

    /// <summary>
    /// Gets the raw data of Buffered AI as 32-bit values.
    /// </summary>
    public ErrorCode GetData(int count, int[] rawData)
    {
        return ErrorCode.lookup(TBufferedAiCtrl.GetData(
            nativeCtrl(), 4, count, rawData));
    }

    /// <summary>
    /// Gets scaled data of Buffered AI.
    /// </summary>
    public ErrorCode GetData(int count, double[] scaledData)
    {
        return ErrorCode.lookup(TBufferedAiCtrl.GetData(
            nativeCtrl(), 8, count, scaledData));
    }

    /**
     * Both holders are output parameters filled by the native call, and its boolean result is
     * returned unchanged.
     */
    public boolean GetBufferState(IntByRef count, IntByRef offset)
    {
        return TBufferedAiCtrl.GetBufferStatus(nativeCtrl(), count, offset);
    }

    /**
     * @deprecated use {@link #GetBufferState(IntByRef, IntByRef)} instead.
     * @param id the event to query
     * @param status receives the available data count for the DataReady event, otherwise 0
     * @return always {@link ErrorCode#Success}
     */
    @Deprecated
    public ErrorCode GetEventStatus(EventId id, IntByRef status)
    {
        // The status is reset first, so any event other than DataReady reports 0. For DataReady,
        // the count is written into the caller's status holder and the offset goes to a local
        // holder that is then discarded.
        status.value = 0;
        if (id == EventId.EvtBufferedAiDataReady) {
            IntByRef offset = new IntByRef();
            GetBufferState(status, offset);
        }

        return ErrorCode.Success;
    }

    /// <summary>
    /// Adds a handler for the DataReady event.
    /// </summary>
    /// <param name="listener">Event handler to invoke.</param>
    public void addDataReadyListener(BfdAiEventListener listener)
    {
        // The returned key is stored back because addEventHandler replaces it only when this is
        // the first listener.
        m_keyDataReady = addEventHandler(
            EventId.EvtBufferedAiDataReady, m_dataReady, listener, m_keyDataReady);
    }

    /// <summary>
    /// Removes a handler for the DataReady event.
    /// </summary>
    /// <param name="listener">Event handler to remove.</param>
    public void removeDataReadyListener(BfdAiEventListener listener)
    {
        m_keyDataReady = removeEventHandler(
            EventId.EvtBufferedAiDataReady, m_dataReady, listener, m_keyDataReady);
    }

    public void addOverrunListener(BfdAiEventListener listener)
    {
        m_keyOverrun = addEventHandler(
            EventId.EvtBufferedAiOverrun, m_overrun, listener, m_keyOverrun);
    }

    public void removeOverrunListener(BfdAiEventListener listener)
    {
        m_keyOverrun = removeEventHandler(
            EventId.EvtBufferedAiOverrun, m_overrun, listener, m_keyOverrun);
    }

    public void addCacheOverflowListener(BfdAiEventListener listener)
    {
        m_keyCacheOverflow = addEventHandler(
            EventId.EvtBufferedAiCacheOverflow, m_cacheOverflow, listener, m_keyCacheOverflow);
    }

    public void removeCacheOverflowListener(BfdAiEventListener listener)
    {
        m_keyCacheOverflow = removeEventHandler(
            EventId.EvtBufferedAiCacheOverflow, m_cacheOverflow, listener, m_keyCacheOverflow);
    }

    public void addStoppedListener(BfdAiEventListener listener)
    {
        m_keyStopped = addEventHandler(
            EventId.EvtBufferedAiStopped, m_stopped, listener, m_keyStopped);
    }

    public void removeStoppedListener(BfdAiEventListener listener)
    {
        m_keyStopped = removeEventHandler(
            EventId.EvtBufferedAiStopped, m_stopped, listener, m_keyStopped);
    }

    public void addBurnOutListener(BfdAiEventListener listener)
    {
        m_keyBurnout = addEventHandler(
            EventId.EvtBufferedAiBurnOut, m_burnout, listener, m_keyBurnout);
    }

    public void removeBurnOutListener(BfdAiEventListener listener)
    {
        m_keyBurnout = removeEventHandler(
            EventId.EvtBufferedAiBurnOut, m_burnout, listener, m_keyBurnout);
    }

    private long addEventHandler(
        EventId id, BfdAiEventDelegate d, BfdAiEventListener x, long key)
    {
        // A null delegate or listener leaves the registration untouched and returns the old key.
        if(d == null || x == null) {
            return key;
        }

        // Emptiness is checked before adding, so the native handler is registered only when the
        // delegate goes from empty to one listener. For example, two DataReady listeners produce
        // one native registration and one key.
        boolean notifyNative = d.isEmpty();
        d.add(x);
        if (notifyNative) {
            key = TDaqCtrlBase.addEventHandler(
                nativeCtrl(), id.toInt(), m_nativeHandler);
        }

        return key;
    }

    private long removeEventHandler(
        EventId id, BfdAiEventDelegate d, BfdAiEventListener x, long key)
    {
        // When the delegate is already empty there is nothing to remove, and returning early also
        // keeps a zero key from reaching the native side.
        if (d == null || x == null || d.isEmpty()) {
            return key;
        }

        d.remove(x);
        // Once the last listener leaves, the native handler is unregistered and the key reset to
        // 0, which is the value Dispose checks.
        if (d.isEmpty()) {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }

        return key;
    }

    /**
     * One handler object serves all five event ids. Field initializers run before the constructor
     * body, so it exists before any listener can be added.
     */
    private TBfdAiEventDelegate m_nativeHandler = new TBfdAiEventDelegate() {
        @Override
        public void OnNativeEvent(int id, int count, int offset, int markCount) {
            BfdAiEventDelegate d;
            EventId eid;
            if (id == EventId.EvtBufferedAiDataReady.toInt()) {
                d = m_dataReady;
                eid = EventId.EvtBufferedAiDataReady;
            } else if (id == EventId.EvtBufferedAiOverrun.toInt()) {
                d = m_overrun;
                eid = EventId.EvtBufferedAiOverrun;
            } else if (id == EventId.EvtBufferedAiCacheOverflow.toInt()) {
                d = m_cacheOverflow;
                eid = EventId.EvtBufferedAiCacheOverflow;
            } else if (id == EventId.EvtBufferedAiStopped.toInt()) {
                d = m_stopped;
                eid = EventId.EvtBufferedAiStopped;
            } else if (id == EventId.EvtBufferedAiBurnOut.toInt()) {
                d = m_burnout;
                eid = EventId.EvtBufferedAiBurnOut;
            } else {
                // Any id that is not one of the five buffered AI events is ignored.
                return;
            }

            d.fireEvent(BufferedAiCtrl.this, new BfdAiEventArgs(eid
                , offset, count, markCount));
        }
    };

    /// <summary>
    /// Initializes the device object's resources, and ready for use.
    /// </summary>
    /// <returns>Returns true if the initialization is successful.</returns>
    @Override
    protected boolean InitializeControl()
    {
        // Initialization fails when the base initialization fails or when the selected device
        // reports no buffered AI support.
        if (!super.InitializeControl()) {
            return false;
        } else if (!getFeatures().getBufferedAiSupported()) {
            return false;
        } else {
            return true;
        }
    }

    /// <summary>
    /// Disposes the managed and unmanaged resources of the device object.
    /// </summary>
    @Override
    protected void DeinitializeControl()
    {
        // Native resources are released first. The cached wrappers are then dropped, so later
        // getters query the native controller again instead of returning objects built before
        // Release.
        Release();

        m_scanChannel = null;
        m_cnvtClock = null;
        m_scanClock = null;
        m_triggers = null;

        super.DeinitializeControl();
    }

    protected Trigger getTrigger(int trigIdx)
    {
        // Indices at or above MAX_TRIG_COUNT (4) return null. This check does not look at the
        // device's reported trigger count.
        if (trigIdx >= BDaqApi.MAX_TRIG_COUNT) {
            return null;
        }
        // The slot array is allocated on first use and each slot is filled on first request, so
        // repeated calls with the same index return the same Trigger until DeinitializeControl.
        if (m_triggers == null) {
            m_triggers = new Trigger[BDaqApi.MAX_TRIG_COUNT];
        }
        if (m_triggers[trigIdx] == null) {
            m_triggers[trigIdx] = new Trigger(
                TBufferedAiCtrl.getTrigger(nativeCtrl(), trigIdx));
        }

        return m_triggers[trigIdx];
    }
}
