/*
 * Wraps a native buffered analog-output control for Java callers. The constructor creates the
 * native object, and each getter, run command and SetData overload forwards to TBufferedAoCtrl
 * with that handle, mostly turning integer results into ErrorCode values. The scan channel,
 * convert clock and both triggers are wrapped lazily and cached until DeinitializeControl clears
 * them after Release. Five listener lists share one native callback, m_nativeHandler, which routes
 * each native event id to its list. A list registers with the native side when its first listener
 * arrives and unregisters when its last leaves, keeping the returned key in the matching m_key
 * field.
 */
package Automation.BDaq;

public class BufferedAoCtrl extends AoCtrlBase
{
    /**
     * Cached wrappers that stay null until first requested; DeinitializeControl resets them to
     * null so the next getter call builds a fresh wrapper.
     */
    private ScanChannel m_scanChannel;
    private ConvertClock m_cnvtClock;
    private Trigger m_trigger;
    private Trigger m_trigger1;

    /**
     * One listener list per event, each paired with the m_key field of the same event below.
     */
    private BfdAoEventDelegate m_dataTransmitted = new BfdAoEventDelegate();
    private BfdAoEventDelegate m_underrun        = new BfdAoEventDelegate();
    private BfdAoEventDelegate m_cacheEmptied    = new BfdAoEventDelegate();
    private BfdAoEventDelegate m_transStopped    = new BfdAoEventDelegate();
    private BfdAoEventDelegate m_stopped         = new BfdAoEventDelegate();

    /**
     * Keys returned by the native registration; zero means no native handler is registered for
     * that event, which is what Dispose and removeEventHandler test.
     */
    private long m_keyDataTransmitted;
    private long m_keyUnderrun;
    private long m_keyCacheEmptied;
    private long m_keyTransStopped;
    private long m_keyStopped;

    public BufferedAoCtrl()
    {
        // Creates the native control object and stores its handle; every other method reaches the
        // device through nativeCtrl().
        nativeCtrl(TDaqCtrlBase.Create(16));
    }

    @Override
    public void Dispose()
    {
        // Unregisters each native handler still attached before the base class disposes the
        // control; zeroing the key keeps a repeated Dispose from removing it twice.
        if (m_keyDataTransmitted != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedAoDataTransmitted.toInt(), m_keyDataTransmitted);
            m_keyDataTransmitted = 0;
        }

        if (m_keyUnderrun != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedAoUnderrun.toInt(), m_keyUnderrun);
            m_keyUnderrun = 0;
        }

        if (m_keyCacheEmptied != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedAoCacheEmptied.toInt(), m_keyCacheEmptied);
            m_keyCacheEmptied = 0;
        }

        if (m_keyTransStopped != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedAoTransStopped.toInt(), m_keyTransStopped);
            m_keyTransStopped = 0;
        }

        if (m_keyStopped != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedAoStopped.toInt(), m_keyStopped);
            m_keyStopped = 0;
        }

        super.Dispose();
    }

    public long getBuffer()
    {
        return TBufferedAoCtrl.getBuffer(nativeCtrl());
    }

    public int getBufferCapacity()
    {
        return TBufferedAoCtrl.getBufferCapacity(nativeCtrl());
    }

    public boolean getStreaming()
    {
        return TBufferedAoCtrl.getStreaming(nativeCtrl());
    }

    public void setStreaming(boolean value) throws DaqException
    {
        // Unlike the run methods, the native result here is handed to DaqException.xthrow rather
        // than returned as an ErrorCode.
        DaqException.xthrow(TBufferedAoCtrl.setStreaming(nativeCtrl(), value));
    }

    public ScanChannel getScanChannel()
    {
        // The wrapper is built only when the device reports buffered AO support; otherwise the
        // field stays null and null is returned.
        if (getFeatures().getBufferedAoSupported() && (m_scanChannel == null))
        {
            m_scanChannel = new ScanChannel(TBufferedAoCtrl.getScanChannel(nativeCtrl()));
        }
        return m_scanChannel;
    }

    public ConvertClock getConvertClock()
    {
        if (getFeatures().getBufferedAoSupported() && (m_cnvtClock == null))
        {
            m_cnvtClock = new ConvertClock(TBufferedAoCtrl.getConvertClock(nativeCtrl()));
        }
        return m_cnvtClock;
    }

    public Trigger getTrigger()
    {
        // Triggers are wrapped without the feature check: native trigger index 0 here and index 1
        // in getTrigger1.
        if (m_trigger == null)
        {
            m_trigger = new Trigger(TBufferedAoCtrl.getTrigger(nativeCtrl(), 0));
        }
        return m_trigger;
    }

    public Trigger getTrigger1()
    {
        if (m_trigger1 == null)
        {
            m_trigger1 = new Trigger(TBufferedAoCtrl.getTrigger(nativeCtrl(), 1));
        }
        return m_trigger1;
    }

    public ErrorCode Prepare()
    {
        // Each run command returns the native status mapped through ErrorCode.lookup rather than
        // throwing.
        return ErrorCode.lookup(TBufferedAoCtrl.Prepare(nativeCtrl()));
    }

    public ErrorCode RunOnce()
    {
        return ErrorCode.lookup(TBufferedAoCtrl.RunOnce(nativeCtrl()));
    }

    public ErrorCode Start()
    {
        return ErrorCode.lookup(TBufferedAoCtrl.Start(nativeCtrl()));
    }

    public ErrorCode Stop(int action)
    {
        return ErrorCode.lookup(TBufferedAoCtrl.Stop(nativeCtrl(), action));
    }

    public void Release()
    {
        TBufferedAoCtrl.Release(nativeCtrl());
    }

    public ErrorCode SetData(int count, short[] rawData)
    {
        // The literal passed with each overload equals the Java byte width of its array element: 2
        // for short, 4 for int and 8 for double. The three overloads differ only in that value and
        // the array type.
        return ErrorCode.lookup(TBufferedAoCtrl.SetData(nativeCtrl(), 2, count, rawData));
    }

    public ErrorCode SetData(int count, int[] rawData)
    {
        return ErrorCode.lookup(TBufferedAoCtrl.SetData(nativeCtrl(), 4, count, rawData));
    }

    public ErrorCode SetData(int count, double[] scaledData)
    {
        return ErrorCode.lookup(TBufferedAoCtrl.SetData(nativeCtrl(), 8, count, scaledData));
    }

    public void addDataTransmittedListener(BfdAoEventListener listener)
    {
        // Each add/remove pair hands its own key field to the shared helper and stores the
        // returned key back, because the helper may create a new key or reset it to 0.
        m_keyDataTransmitted = addEventHandler(EventId.EvtBufferedAoDataTransmitted, m_dataTransmitted, listener, m_keyDataTransmitted);
    }

    public void removeDataTransmittedListener(BfdAoEventListener listener)
    {
        m_keyDataTransmitted = removeEventHandler(EventId.EvtBufferedAoDataTransmitted, m_dataTransmitted, listener, m_keyDataTransmitted);
    }

    public void addUnderrunListener(BfdAoEventListener listener)
    {
        m_keyUnderrun = addEventHandler(EventId.EvtBufferedAoUnderrun, m_underrun, listener, m_keyUnderrun);
    }

    public void removeUnderrunListener(BfdAoEventListener listener)
    {
        m_keyUnderrun = removeEventHandler(EventId.EvtBufferedAoUnderrun, m_underrun, listener, m_keyUnderrun);
    }

    public void addCacheEmptiedListener(BfdAoEventListener listener)
    {
        m_keyCacheEmptied = addEventHandler(EventId.EvtBufferedAoCacheEmptied, m_cacheEmptied, listener, m_keyCacheEmptied);
    }

    public void removeCacheEmptiedListener(BfdAoEventListener listener)
    {
        m_keyCacheEmptied = removeEventHandler(EventId.EvtBufferedAoCacheEmptied, m_cacheEmptied, listener, m_keyCacheEmptied);
    }

    public void addTransitStoppedListener(BfdAoEventListener listener)
    {
        m_keyTransStopped = addEventHandler(EventId.EvtBufferedAoTransStopped, m_transStopped, listener, m_keyTransStopped);
    }

    public void removeTransitStoppedListener(BfdAoEventListener listener)
    {
        m_keyTransStopped = removeEventHandler(EventId.EvtBufferedAoTransStopped, m_transStopped, listener, m_keyTransStopped);
    }

    public void addStoppedListener(BfdAoEventListener listener)
    {
        m_keyStopped = addEventHandler(EventId.EvtBufferedAoStopped, m_stopped, listener, m_keyStopped);
    }

    public void removeStoppedListener(BfdAoEventListener listener)
    {
        m_keyStopped = removeEventHandler(EventId.EvtBufferedAoStopped, m_stopped, listener, m_keyStopped);
    }

    /**
     * Adds x to d, and registers m_nativeHandler for id natively only when d was empty beforehand;
     * otherwise key comes back unchanged. For example, adding two listeners to an empty list makes
     * one native registration, and the second call returns the first key. A null listener is
     * ignored.
     */
    private long addEventHandler(EventId id, BfdAoEventDelegate d, BfdAoEventListener x, long key)
    {
        if ((d == null) || (x == null))
        {
            return key;
        }

        boolean noEvtHdlr = d.isEmpty();
        d.add(x);
        if (noEvtHdlr)
        {
            key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
        }

        return key;
    }

    private long removeEventHandler(
            EventId id,
            BfdAoEventDelegate d,
            BfdAoEventListener x,
            long key)
    {
        // There is nothing to undo when the list is already empty, so the key is returned as it
        // is.
        if ((d == null) || (x == null) || d.isEmpty())
        {
            return key;
        }
        d.remove(x);
        // The native handler is unregistered and the key reset to 0 only once the last listener is
        // gone, matching the single registration made by addEventHandler.
        if (d.isEmpty())
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }
        return key;
    }

    /**
     * A single native callback is shared by all five events; as a field initializer, it exists
     * before the constructor body runs.
     */
    private TBfdAoEventDelegate m_nativeHandler = new TBfdAoEventDelegate()
    {
        @Override
        public void OnNativeEvent(int id, int count, int offset)
        {
            BfdAoEventDelegate delegate;
            EventId eventId;
            // Maps the native id back to its listener list and EventId; ids other than these five
            // are dropped without firing anything.
            if (id == EventId.EvtBufferedAoDataTransmitted.toInt())
            {
                delegate = m_dataTransmitted;
                eventId = EventId.EvtBufferedAoDataTransmitted;
            }
            else if (id == EventId.EvtBufferedAoUnderrun.toInt())
            {
                delegate = m_underrun;
                eventId = EventId.EvtBufferedAoUnderrun;
            }
            else if (id == EventId.EvtBufferedAoCacheEmptied.toInt())
            {
                delegate = m_cacheEmptied;
                eventId = EventId.EvtBufferedAoCacheEmptied;
            }
            else if (id == EventId.EvtBufferedAoTransStopped.toInt())
            {
                delegate = m_transStopped;
                eventId = EventId.EvtBufferedAoTransStopped;
            }
            else if (id == EventId.EvtBufferedAoStopped.toInt())
            {
                delegate = m_stopped;
                eventId = EventId.EvtBufferedAoStopped;
            }
            else
            {
                return;
            }
            // The native callback supplies count before offset, while BfdAoEventArgs takes offset
            // before count.
            delegate.fireEvent(BufferedAoCtrl.this, new BfdAoEventArgs(eventId, offset, count));
        }
    };

    @Override
    protected boolean InitializeControl()
    {
        // Initialization fails when the base initialization fails or when the device lacks
        // buffered AO support.
        if (!super.InitializeControl())
        {
            return false;
        }

        if (!getFeatures().getBufferedAoSupported())
        {
            return false;
        }
        return true;
    }

    @Override
    protected void DeinitializeControl()
    {
        // Release runs before the cached wrappers are dropped and before the base class
        // deinitializes, so the next getter call wraps new native objects.
        Release();

        m_scanChannel = null;
        m_cnvtClock = null;
        m_trigger = null;
        m_trigger1 = null;
        super.DeinitializeControl();
    }
}
