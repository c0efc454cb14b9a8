/*
 * Wraps a native buffered digital-input control. The constructor creates the native object, and
 * the getters, run commands and GetData overloads forward to TBufferedDiCtrl with that handle,
 * returning native status as ErrorCode. The convert clock and scan port are wrapped only when
 * buffered DI is supported, and triggers are kept in an array sized by BDaqApi.MAX_DIO_TRIG_COUNT
 * and filled by getTrigger. DeinitializeControl calls Release and then clears all of these caches.
 * Four listener lists share m_nativeHandler, which routes native event ids to the right list; a
 * native registration is held only while a list has listeners, with its key kept in the matching
 * m_key field.
 */
package Automation.BDaq;

public class BufferedDiCtrl extends DioCtrlBase
{
    private ConvertClock m_convertClock;
    private ScanPort m_scanPort;
    /**
     * Created lazily by getTrigger and set back to null by DeinitializeControl.
     */
    private Trigger[] m_triggers;

    private BfdDiEventDelegate m_dataReady     = new BfdDiEventDelegate();
    private BfdDiEventDelegate m_overrun       = new BfdDiEventDelegate();
    private BfdDiEventDelegate m_cacheOverflow = new BfdDiEventDelegate();
    private BfdDiEventDelegate m_stopped       = new BfdDiEventDelegate();

    /**
     * Zero means no native handler is registered for that event; any other value is the key needed
     * to unregister it.
     */
    private long m_keyDataReady;
    private long m_keyOverrun;
    private long m_keyCacheOverflow;
    private long m_keyStopped;

    public BufferedDiCtrl()
    {
        // Creates the native control object; its handle is what every other call passes to the
        // native layer.
        nativeCtrl(TDaqCtrlBase.Create(524288));
    }

    @Override
    public void Dispose()
    {
        // Drops each native registration still in place before the base class disposes the
        // control, zeroing the keys so a repeated Dispose skips them.
        if (m_keyDataReady != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedDiDataReady.toInt(), m_keyDataReady);
            m_keyDataReady = 0;
        }

        if (m_keyOverrun != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedDiOverrun.toInt(), m_keyOverrun);
            m_keyOverrun = 0;
        }

        if (m_keyCacheOverflow != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedDiCacheOverflow.toInt(), m_keyCacheOverflow);
            m_keyCacheOverflow = 0;
        }

        if (m_keyStopped != 0)
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtBufferedDiStopped.toInt(), m_keyStopped);
            m_keyStopped = 0;
        }

        super.Dispose();
    }

    public long getBuffer()
    {
        return TBufferedDiCtrl.getBuffer(nativeCtrl());
    }

    public int getBufferCapacity()
    {
        return TBufferedDiCtrl.getBufferCapacity(nativeCtrl());
    }

    public ConvertClock getConvertClock()
    {
        // The wrapper is built only when buffered DI is supported; otherwise the field stays null
        // and null is returned.
        if (getFeatures().getBufferedDiSupported() && (m_convertClock == null))
        {
            m_convertClock = new ConvertClock(TBufferedDiCtrl.getConvertClock(nativeCtrl()));
        }
        return m_convertClock;
    }

    public ScanPort getScanPort()
    {
        if (getFeatures().getBufferedDiSupported() && (m_scanPort == null))
        {
            m_scanPort = new ScanPort(TBufferedDiCtrl.getScanPort(nativeCtrl()));
        }
        return m_scanPort;
    }

    public Trigger getTrigger()
    {
        // Both triggers go through the cached getTrigger(int), so repeated calls return the same
        // wrapper.
        return getTrigger(0);
    }

    public Trigger getTrigger1()
    {
        return getTrigger(1);
    }

    public ErrorCode Prepare()
    {
        return ErrorCode.lookup(TBufferedDiCtrl.Prepare(nativeCtrl()));
    }

    public ErrorCode Start()
    {
        return ErrorCode.lookup(TBufferedDiCtrl.Start(nativeCtrl()));
    }

    public ErrorCode Stop()
    {
        return ErrorCode.lookup(TBufferedDiCtrl.Stop(nativeCtrl()));
    }

    public void Release()
    {
        TBufferedDiCtrl.Release(nativeCtrl());
    }

    public ErrorCode GetData(int count, byte[] rawData)
    {
        // The shortest overload passes timeout 0 and null for the returned count, start time, mark
        // count and mark buffer, so none of those outputs is filled.
        int err = TBufferedDiCtrl.GetData(nativeCtrl(), count, rawData, 0, null, null, null, null);
        return ErrorCode.lookup(err);
    }

    public ErrorCode GetData(int count, byte[] rawData, int timeout, IntByRef returned)
    {
        int err = TBufferedDiCtrl.GetData(nativeCtrl(), count, rawData, timeout, returned, null, null, null);
        return ErrorCode.lookup(err);
    }

    public ErrorCode GetData(int count, byte[] rawData, int timeout, IntByRef returned, DoubleByRef startTime, IntByRef markCount, DataMark[] markBuf)
    {
        // The full form adds outputs for the number of items returned, the start time and data
        // marks; the shorter overloads show that each may be null.
        int err = TBufferedDiCtrl.GetData(nativeCtrl(), count, rawData, timeout, returned, startTime, markCount, markBuf);
        return ErrorCode.lookup(err);
    }

    public boolean GetBufferState(IntByRef count, IntByRef offset)
    {
        // Returns the native GetBufferStatus result directly; count and offset are filled through
        // the by-ref holders.
        return TBufferedDiCtrl.GetBufferStatus(nativeCtrl(), count, offset);
    }

    public void addDataReadyListener(BfdDiEventListener listener)
    {
        // Every add/remove stores the helper's result back into the event's key field, because the
        // helper may create a key or reset it to 0.
        m_keyDataReady = addEventHandler(EventId.EvtBufferedDiDataReady, m_dataReady, listener, m_keyDataReady);
    }

    public void removeDataReadyListener(BfdDiEventListener listener)
    {
        m_keyDataReady = removeEventHandler(EventId.EvtBufferedDiDataReady, m_dataReady, listener, m_keyDataReady);
    }

    public void addOverrunListener(BfdDiEventListener listener)
    {
        m_keyOverrun = addEventHandler(EventId.EvtBufferedDiOverrun, m_overrun, listener, m_keyOverrun);
    }

    public void removeOverrunListener(BfdDiEventListener listener)
    {
        m_keyOverrun = removeEventHandler(EventId.EvtBufferedDiOverrun, m_overrun, listener, m_keyOverrun);
    }

    public void addCacheOverflowListener(BfdDiEventListener listener)
    {
        m_keyCacheOverflow = addEventHandler(EventId.EvtBufferedDiCacheOverflow, m_cacheOverflow, listener, m_keyCacheOverflow);
    }

    public void removeCacheOverflowListener(BfdDiEventListener listener)
    {
        m_keyCacheOverflow = removeEventHandler(EventId.EvtBufferedDiCacheOverflow, m_cacheOverflow, listener, m_keyCacheOverflow);
    }

    public void addStoppedListener(BfdDiEventListener listener)
    {
        m_keyStopped = addEventHandler(EventId.EvtBufferedDiStopped, m_stopped, listener, m_keyStopped);
    }

    public void removeStoppedListener(BfdDiEventListener listener)
    {
        m_keyStopped = removeEventHandler(EventId.EvtBufferedDiStopped, m_stopped, listener, m_keyStopped);
    }

    /**
     * Only the first listener on an empty list registers m_nativeHandler natively; later ones just
     * join the list and leave key unchanged, so three listeners cost one registration.
     */
    private long addEventHandler(EventId id, BfdDiEventDelegate d, BfdDiEventListener x, long key)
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
            BfdDiEventDelegate d,
            BfdDiEventListener x,
            long key)
    {
        // An empty list has no native registration to undo, so the key is returned unchanged.
        if ((d == null) || (x == null) || d.isEmpty())
        {
            return key;
        }
        d.remove(x);
        // The last removal unregisters the native handler and resets key to 0, which also tells
        // Dispose there is nothing left to remove.
        if (d.isEmpty())
        {
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }
        return key;
    }

    /**
     * A single native callback is shared by all four events; as a field initializer, it exists
     * before the constructor body runs.
     */
    private TBfdDiEventDelegate m_nativeHandler = new TBfdDiEventDelegate()
    {
        @Override
        public void OnNativeEvent(int id, int length, int offset, int markCount)
        {
            BfdDiEventDelegate delegate;
            EventId eventId;
            // Maps the native id back to its listener list and EventId; unknown ids return without
            // firing.
            if (id == EventId.EvtBufferedDiDataReady.toInt())
            {
                delegate = m_dataReady;
                eventId = EventId.EvtBufferedDiDataReady;
            }
            else if (id == EventId.EvtBufferedDiOverrun.toInt())
            {
                delegate = m_overrun;
                eventId = EventId.EvtBufferedDiOverrun;
            }
            else if (id == EventId.EvtBufferedDiCacheOverflow.toInt())
            {
                delegate = m_cacheOverflow;
                eventId = EventId.EvtBufferedDiCacheOverflow;
            }
            else if (id == EventId.EvtBufferedDiStopped.toInt())
            {
                delegate = m_stopped;
                eventId = EventId.EvtBufferedDiStopped;
            }
            else
            {
                return;
            }
            // The native arguments arrive as length, offset, markCount, but BfdDiEventArgs takes
            // offset before length.
            delegate.fireEvent(BufferedDiCtrl.this, new BfdDiEventArgs(eventId, offset, length, markCount));
        }
    };

    @Override
    protected boolean InitializeControl()
    {
        if (!super.InitializeControl())
        {
            return false;
        }
        // Initialization fails when the base initialization fails or when the device lacks
        // buffered DI support.
        if (!getFeatures().getBufferedDiSupported())
        {
            return false;
        }
        return true;
    }

    @Override
    protected void DeinitializeControl()
    {
        // Release runs before the cached wrappers and the trigger array are dropped, so later
        // getter calls wrap new native objects.
        Release();

        m_scanPort = null;
        m_convertClock = null;
        m_triggers = null;
        super.DeinitializeControl();
    }


    /**
     * Only indexes 0 and 1 exist. An index of MAX_DIO_TRIG_COUNT (2) or more returns null, and a negative index throws
     * ArrayIndexOutOfBoundsException. The array and each entry are created on first use and then
     * cached.
     */
    protected Trigger getTrigger(int trigIdx)
    {
        if (trigIdx >= BDaqApi.MAX_DIO_TRIG_COUNT)
        {
            return null;
        }

        if (m_triggers == null)
        {
            m_triggers = new Trigger[BDaqApi.MAX_DIO_TRIG_COUNT];
        }
        if (m_triggers[trigIdx] == null)
        {
            m_triggers[trigIdx] = new Trigger(TBufferedDiCtrl.getTrigger(nativeCtrl(), trigIdx));
        }
        return m_triggers[trigIdx];
    }
}
