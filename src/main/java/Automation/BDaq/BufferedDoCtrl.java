/*
 * Wraps a native buffered digital output control and forwards configuration, buffer access and run
 * commands to TBufferedDoCtrl through the handle returned by nativeCtrl(). Five Java-side
 * delegates hold the listeners for the five buffered-output events, and a single native callback
 * routes each raised event to the matching delegate. A native registration exists only while its
 * delegate has listeners, and its key is kept in the matching m_key field. Clock, port and trigger
 * wrappers are created on first request and cached until DeinitializeControl clears them, so the
 * next getter call builds fresh ones.
 */
package Automation.BDaq;

/**
* BufferedDO Class represents the subsystem for Buffered Digital Output tasks.
*/
public class BufferedDoCtrl extends DioCtrlBase{

    /**
     * Cached wrappers built by getScanPort and getConvertClock; they stay null while the features
     * report buffered output as unsupported.
     */
    private ScanPort m_scanPort;
    private ConvertClock m_convertClock;

    /**
     * Cached wrappers for native trigger index 0 (m_trigger) and index 1 (m_trigger1).
     */
    private Trigger m_trigger;
    private Trigger m_trigger1;

    /**
     * One delegate per event kind keeps the Java listeners; the native side only ever sees
     * m_nativeHandler.
     */
    private BfdDoEventDelegate m_dataTransmitted = new BfdDoEventDelegate();
    private BfdDoEventDelegate m_underrun = new BfdDoEventDelegate();
    private BfdDoEventDelegate m_cacheEmptied = new BfdDoEventDelegate();
    private BfdDoEventDelegate m_transStopped = new BfdDoEventDelegate();
    private BfdDoEventDelegate m_stopped = new BfdDoEventDelegate();


    /**
     * Keys returned by native registration, one per event kind; 0 means that event is not
     * registered natively, which Dispose and removeEventHandler rely on.
     */
    private long m_keyDataTransmitted;
    private long m_keyUnderrun;
    private long m_keyCacheEmptied;
    private long m_keyTransStopped;
    private long m_keyStopped;


    /**
     * Shared by all five registrations: the numeric id decides which delegate and EventId are
     * used, so one handler object serves every event.
     */
    private TBfdDoEventDelegate m_nativeHandler = new TBfdDoEventDelegate() {
        @Override
        public void OnNativeEvent(int id, int count, int offset) {
            BfdDoEventDelegate delegate;
            EventId eventId;
            if (id == EventId.EvtBufferedDoDataTransmitted.toInt()) {
                delegate = m_dataTransmitted;
                eventId = EventId.EvtBufferedDoDataTransmitted;
            } else if (id == EventId.EvtBufferedDoUnderrun.toInt()) {
                delegate = m_underrun;
                eventId = EventId.EvtBufferedDoUnderrun;
            } else if (id == EventId.EvtBufferedDoCacheEmptied.toInt()) {
                delegate = m_cacheEmptied;
                eventId = EventId.EvtBufferedDoCacheEmptied;
            } else if (id == EventId.EvtBufferedDoTransStopped.toInt()) {
                delegate = m_transStopped;
                eventId = EventId.EvtBufferedDoTransStopped;
            } else if (id == EventId.EvtBufferedDoStopped.toInt()) {
                delegate = m_stopped;
                eventId = EventId.EvtBufferedDoStopped;
            } else {
                // Ids other than the five buffered-output events are ignored, so no listener is
                // called.
                return;
            }

            // The callback receives (count, offset) but BfdDoEventArgs is built with (eventId,
            // offset, count); keep this order if either signature changes.
            delegate.fireEvent(BufferedDoCtrl.this,
                            new BfdDoEventArgs(eventId, offset, count));
        }
    };

    /**
     * The native control is created as soon as the object is constructed, before any listener or
     * property call.
     */
    public BufferedDoCtrl(){
        // native control type of the buffered digital output subsystem
        nativeCtrl(TDaqCtrlBase.Create(1048576));
    }

    /**
     * Only events with a nonzero key are unregistered, and each key is reset to 0, so a second
     * Dispose makes no further native calls; listeners stay in their delegates.
     */
    @Override
    public void Dispose(){
        if(m_keyDataTransmitted != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                                            EventId.EvtBufferedDoDataTransmitted.toInt(),
                                            m_keyDataTransmitted );
            m_keyDataTransmitted = 0;
        }
        if(m_keyUnderrun != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                                            EventId.EvtBufferedDoUnderrun.toInt(),
                                            m_keyUnderrun );
            m_keyUnderrun = 0;
        }
        if(m_keyCacheEmptied != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                                            EventId.EvtBufferedDoCacheEmptied.toInt(),
                                            m_keyCacheEmptied );
            m_keyCacheEmptied = 0;
        }
        if(m_keyTransStopped != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                                            EventId.EvtBufferedDoTransStopped.toInt(),
                                            m_keyTransStopped );
            m_keyTransStopped = 0;
        }
        if(m_keyStopped != 0){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(),
                                            EventId.EvtBufferedDoStopped.toInt(),
                                            m_keyStopped );
            m_keyStopped = 0;
        }

        super.Dispose();
    }

    /**
     * Returns the native buffer reference as a raw long, not a Java array.
     */
    public long getBuffer(){
        return TBufferedDoCtrl.getBuffer(nativeCtrl());
    }

    public int getBufferCapacity(){
        return TBufferedDoCtrl.getBufferCapacity(nativeCtrl());
    }

    public boolean getStreaming(){
        return TBufferedDoCtrl.getStreaming(nativeCtrl());
    }

    /**
     * The native error code goes to DaqException.xthrow, so failure is reported by exception,
     * unlike Prepare or Start, which return an ErrorCode.
     */
    public void setStreaming(boolean value) throws  DaqException{
        long errCode = TBufferedDoCtrl.setStreaming(nativeCtrl(), value);
        DaqException.xthrow(errCode);
    }

    public ConvertClock getConvertClock(){
        // Built only when buffered output is supported; otherwise null is returned until a wrapper
        // exists.
        if(getFeatures().getBufferedDoSupported() && m_convertClock == null){
            m_convertClock = new ConvertClock(TBufferedDoCtrl.getConvertClock(nativeCtrl()));
        }
        return m_convertClock;
    }

    public ScanPort getScanPort(){
        if(getFeatures().getBufferedDoSupported() && m_scanPort == null){
            m_scanPort = new ScanPort(TBufferedDoCtrl.getScanPort(nativeCtrl()));
        }
        return m_scanPort;
    }

    /**
     * Get the Trigger object which returns a pointer to DaqTrigger
     */
    public Trigger getTrigger(){
        // Unlike the clock and the port, triggers are created without a feature check.
        if(m_trigger == null){
            m_trigger = new Trigger(TBufferedDoCtrl.getTrigger(nativeCtrl(), 0));
        }
        return m_trigger;
    }

    public Trigger getTrigger1(){
        if(m_trigger1 == null){
            m_trigger1 = new Trigger(TBufferedDoCtrl.getTrigger(nativeCtrl(), 1));
        }
        return m_trigger1;
    }

    /**
     * Prepares for a digital output operation.
     */
    public ErrorCode Prepare(){
        // Failure is reported through the returned ErrorCode, not by an exception.
        long errCode = TBufferedDoCtrl.Prepare(nativeCtrl());
        return ErrorCode.lookup(errCode);
    }

    /**
     * Run the digital output operation only once
     */
    public ErrorCode RunOnce(){
        long errCode = TBufferedDoCtrl.RunOnce(nativeCtrl());
        return ErrorCode.lookup(errCode);
    }

    /**
     * Starts an asynchronous digital output operation.
     */
    public ErrorCode Start(){
        long errCode = TBufferedDoCtrl.Start(nativeCtrl());
        return ErrorCode.lookup(errCode);
    }

    /**
     * Stops or terminates an asynchronous digital output operation.
     */
    public ErrorCode Stop(int action){
        // The action value is passed to the native Stop unchanged.
        long errCode = TBufferedDoCtrl.Stop(nativeCtrl(), action);
        return ErrorCode.lookup(errCode);
    }

    /**
     * Release system resource and all Enabled channels.
     */
    public void Release(){
        TBufferedDoCtrl.Release(nativeCtrl());
    }

    /**
     * count and rawData go straight to native code; no Java-side check ties count to
     * rawData.length.
     */
    public  ErrorCode SetData(int count, byte[] rawData){
        long errCode = TBufferedDoCtrl.SetData(nativeCtrl(), count, rawData);
        return ErrorCode.lookup(errCode);
    }

    /**
     * Each add or remove returns the updated key, which is stored back so that Dispose later sees
     * whether a native registration is still live.
     */
    public void addDataTransmittedListener(BfdDoEventListener listener){
        m_keyDataTransmitted = addEventHandler(
                                        EventId.EvtBufferedDoDataTransmitted,
                                        m_dataTransmitted,
                                        listener,
                                        m_keyDataTransmitted);
    }

    public void removeDataTransmittedListener(BfdDoEventListener listener){
        m_keyDataTransmitted = removeEventHandler(
                                    EventId.EvtBufferedDoDataTransmitted,
                                    m_dataTransmitted,
                                    listener,
                                    m_keyDataTransmitted);
    }

    public void addUnderrunListener(BfdDoEventListener listener){
        m_keyUnderrun = addEventHandler(
                EventId.EvtBufferedDoUnderrun,
                m_underrun,
                listener,
                m_keyUnderrun);
    }

    public void removeUnderrunListener(BfdDoEventListener listener){
        m_keyUnderrun = removeEventHandler(
                EventId.EvtBufferedDoUnderrun,
                m_underrun,
                listener,
                m_keyUnderrun);
    }

    public void addCacheEmptiedListener(BfdDoEventListener listener){
        m_keyCacheEmptied = addEventHandler(
                EventId.EvtBufferedDoCacheEmptied,
                m_cacheEmptied,
                listener,
                m_keyCacheEmptied);
    }

    public void removeCacheEmptiedListener(BfdDoEventListener listener){
        m_keyCacheEmptied = removeEventHandler(
                EventId.EvtBufferedDoCacheEmptied,
                m_cacheEmptied,
                listener,
                m_keyCacheEmptied);
    }

    public void addTransitStoppedListener(BfdDoEventListener listener){
        m_keyTransStopped = addEventHandler(
                EventId.EvtBufferedDoTransStopped,
                m_transStopped,
                listener,
                m_keyTransStopped);
    }

    public void removeTransitStoppedListener(BfdDoEventListener listener){
        m_keyTransStopped = removeEventHandler(
                EventId.EvtBufferedDoTransStopped,
                m_transStopped,
                listener,
                m_keyTransStopped);
    }

    public void addStoppedListener(BfdDoEventListener listener){
        m_keyStopped = addEventHandler(
                EventId.EvtBufferedDoStopped,
                m_stopped,
                listener,
                m_keyStopped);
    }

    public void removeStoppedListener(BfdDoEventListener listener){
        m_keyStopped = removeEventHandler(
                EventId.EvtBufferedDoStopped,
                m_stopped,
                listener,
                m_keyStopped);
    }

    /**
     * Registers natively only when the delegate goes from empty to non-empty. For example, the
     * first listener triggers native registration and the returned key is kept; a second listener
     * leaves the key as it was. A null delegate or listener changes nothing.
     */
    private long addEventHandler(EventId id ,
                                BfdDoEventDelegate d,
                                BfdDoEventListener x,
                                long key){
        if(d == null || x == null){
            return key;
        }
        // Emptiness must be read before add, since afterwards the delegate is never empty and the
        // first registration would be missed.
        boolean notifyNative =  d.isEmpty();
        d.add(x);
        if(notifyNative){
            key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
        }
        return key;
    }

    private long removeEventHandler(EventId id ,
                                    BfdDoEventDelegate d,
                                    BfdDoEventListener x,
                                    long key){
        // A null argument or an already empty delegate returns the key untouched, so there is no
        // native unregister call without a registration.
        if(d == null || x == null || d.isEmpty()){
            return key;
        }
        d.remove(x);
        // Unregisters only when the last listener is gone. For example, with two listeners the
        // first removal keeps the key, and the second removes the native handler and returns 0.
        if(d.isEmpty()){
            TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
            key = 0;
        }
        return key;
    }

    /**
     * internal override, need Check the feature for initialization.
     */
    @Override
    protected boolean InitializeControl(){
        // Initialization succeeds only if the base initialization succeeds and the device reports
        // buffered digital output support.
        if(!super.InitializeControl()){
            return false;
        }
        if(!getFeatures().getBufferedDoSupported()){
            return false;
        }
        return true;
    }

    /**
     * Deinitialize control override, releases the channels and drops the cached objects.
     */
    @Override
    protected void DeinitializeControl(){
        // Channels are released before the base deinitialization, and the cached wrappers are
        // dropped so that no stale native objects are reused.
        Release();
        m_convertClock = null;
        m_scanPort = null;
        m_trigger = null;
        m_trigger1 = null;
        super.DeinitializeControl();
    }

}
