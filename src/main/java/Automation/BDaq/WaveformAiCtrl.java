/*
 * Wraps a native buffered (waveform) analog-input controller. The constructor creates the native
 * handle, and every other call passes it to TWaveformAiCtrl or TDaqCtrlBase, turning integer
 * results into ErrorCode values. Conversion, Record and up to MAX_TRIG_COUNT Trigger wrappers
 * around native sub-objects are built on first access and cached until DeinitializeControl drops
 * them. Listeners for each of eight buffered-AI events are kept in a per-event delegate list. One
 * shared native handler is registered for an event only while that list is non-empty, and its
 * registration key is stored so Dispose or the last removal can unregister it.
 */
package Automation.BDaq;

public class WaveformAiCtrl extends AiCtrlBase {
  /**
   * Cached wrapper, built by the first getConversion call on a device that supports buffered AI;
   * DeinitializeControl clears it.
   */
  private Conversion m_conversion;
  private Record m_record;
  private Trigger[] m_triggers;

  public WaveformAiCtrl() {
    super();
    // The handle stored here is the one every later nativeCtrl() call hands to the native
    // functions.
    nativeCtrl(TDaqCtrlBase.Create(4));
  }

  public Conversion getConversion() {
    // When buffered AI is unsupported nothing is built, so the caller gets whatever the field
    // holds, which is null unless it was built earlier.
    if (getFeatures().getBufferedAiSupported()) {
      if (m_conversion == null) {
        m_conversion = new Conversion(
          TWaveformAiCtrl.getConversion(nativeCtrl()),
          getFeatures().getChannelCountMax());
      }
    }
    return m_conversion;
  }

  public Record getRecord() {
    if (getFeatures().getBufferedAiSupported()) {
      if (m_record == null) {
        m_record = new Record(
          TWaveformAiCtrl.getRecord(nativeCtrl()));
      }
    }
    return m_record;
  }

  /**
   * Triggers are created lazily per index and cached. An index of MAX_TRIG_COUNT (4) or more returns null; a
   * negative index is not checked here.
   */
  protected Trigger getTrigger(int trigIdx) {
    if (trigIdx >= BDaqApi.MAX_TRIG_COUNT) {
      return null;
    }

    // The array is allocated once with MAX_TRIG_COUNT slots, so valid indices run from 0 to
    // MAX_TRIG_COUNT minus one.
    if (m_triggers == null) {
      m_triggers = new Trigger[BDaqApi.MAX_TRIG_COUNT];
    }

    // Each slot is filled at most once; repeated calls with the same index return the same Trigger
    // instance.
    if (m_triggers[trigIdx] == null) {
      m_triggers[trigIdx] = new Trigger(
        TWaveformAiCtrl.getTrigger(nativeCtrl(), trigIdx));
    }

    return m_triggers[trigIdx];
  }

  /**
   * Convenience accessors for trigger indices 0 through 3.
   */
  public Trigger getTrigger() {
    return getTrigger(0);
  }

  public Trigger getTrigger1() {
    return getTrigger(1);
  }

  public Trigger getTrigger2() {
    return getTrigger(2);
  }

  public Trigger getTrigger3() {
    return getTrigger(3);
  }

  public void Dispose() {
    // A key is nonzero only while a native handler is registered for that event; resetting it to 0
    // means a second Dispose call skips the native removal.
    if (m_keyDataReady != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiDataReady.toInt(), m_keyDataReady);
      m_keyDataReady = 0;
    }
    if (m_keyOverrun != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiOverrun.toInt(), m_keyOverrun);
      m_keyOverrun = 0;
    }
    if (m_keyCacheOverflow != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiCacheOverflow.toInt(), m_keyCacheOverflow);
      m_keyCacheOverflow = 0;
    }
    if (m_keyStopped != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiStopped.toInt(), m_keyStopped);
      m_keyStopped = 0;
    }
    if (m_keyBurnout != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiBurnOut.toInt(), m_keyBurnout);
      m_keyBurnout = 0;
    }
    if (m_keyTmstampOverrun != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiTimeStampOverrun.toInt(), m_keyTmstampOverrun);
      m_keyTmstampOverrun = 0;
    }
    if (m_keyTmstampCacheOverflow != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiTimeStampCacheOverflow.toInt(), m_keyTmstampCacheOverflow);
      m_keyTmstampCacheOverflow = 0;
    }
    if (m_keyMarkOverrun != 0) {
      TDaqCtrlBase.removeEventHandler(
        nativeCtrl(), EventId.EvtBufferedAiMarkOverrun.toInt(), m_keyMarkOverrun);
      m_keyMarkOverrun = 0;
    }

    // The base class is disposed only after every native event registration held here has been
    // removed.
    super.Dispose();
  }

  public long getBuffer() {
    return TWaveformAiCtrl.getBuffer(nativeCtrl());
  }

  public int getBufferCapacity() {
    return TWaveformAiCtrl.getBufferCapacity(nativeCtrl());
  }

  public ErrorCode Prepare() {
    // Native functions report status as an int, which ErrorCode.lookup maps to the enum.
    int err = TWaveformAiCtrl.Prepare(nativeCtrl());
    return ErrorCode.lookup(err);
  }

  public ErrorCode Start() {
    int err = TWaveformAiCtrl.Start(nativeCtrl());
    return ErrorCode.lookup(err);
  }

  public ErrorCode Stop() {
    int err = TWaveformAiCtrl.Stop(nativeCtrl());
    return ErrorCode.lookup(err);
  }

  /**
   * Also called from DeinitializeControl, so the native controller is released whenever the
   * control is deinitialized.
   */
  public void Release() {
    TWaveformAiCtrl.Release(nativeCtrl());
  }

  public ErrorCode GetData(int count, short[] rawData) {
    // Short form: timeout 0 and null for the returned count, start time, mark count and mark
    // buffer. All nine overloads use one native call and differ only in array type, the
    // type-specific constant and which outputs they request.
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 2, count, rawData, 0, null, null, null, null);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(
    int count, short[] rawData, int timeout, IntByRef returned) {
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 2, count, rawData, timeout, returned, null, null, null);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(
    int count, short[] rawData, int timeout, IntByRef returned,
    DoubleByRef startTime, IntByRef markCount, DataMark[] markBuf
    ) {
    // Full form: the native call also fills startTime, markCount and markBuf if they are supplied.
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 2, count, rawData, timeout, returned, startTime,
      markCount, markBuf);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(int count, int[] rawData) {
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 4, count, rawData, 0, null, null, null, null);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(
    int count, int[] rawData, int timeout, IntByRef returned) {
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 4, count, rawData, timeout, returned, null, null, null);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(
    int count, int[] rawData, int timeout, IntByRef returned,
    DoubleByRef startTime, IntByRef markCount, DataMark[] markBuf
    ) {
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 4, count, rawData, timeout, returned, startTime,
      markCount, markBuf);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(int count, double[] scaledData) {
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 8, count, scaledData, 0, null, null, null, null);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(
    int count, double[] scaledData, int timeout, IntByRef returned) {
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 8, count, scaledData, timeout, returned, null, null, null);
    return ErrorCode.lookup(err);
  }

  public ErrorCode GetData(
    int count, double[] scaledData, int timeout, IntByRef returned,
    DoubleByRef startTime, IntByRef markCount, DataMark[] markBuf
    ) {
    int err = TWaveformAiCtrl.GetData(
      nativeCtrl(), 8, count, scaledData, timeout, returned, startTime,
      markCount, markBuf);
    return ErrorCode.lookup(err);
  }

  public boolean GetBufferState(IntByRef count, IntByRef offset) {
    // count and offset are filled by reference from the native buffer status; the boolean is
    // returned unchanged.
    return TWaveformAiCtrl.GetBufferStatus(nativeCtrl(), count, offset);
  }

  public  void addDataReadyListener(BfdAiEventListener listener) {
    // The stored key is passed back in and replaced by the result, so it changes only when the
    // native registration changes.
    m_keyDataReady = addEventHandler(
      EventId.EvtBufferedAiDataReady, m_dataReady, listener, m_keyDataReady);
  }

  public  void removeDataReadyListener(BfdAiEventListener listener) {
    m_keyDataReady = removeEventHandler(
      EventId.EvtBufferedAiDataReady, m_dataReady, listener, m_keyDataReady);
  }

  public  void addOverrunListener(BfdAiEventListener listener) {
    m_keyOverrun = addEventHandler(
      EventId.EvtBufferedAiOverrun, m_overrun, listener, m_keyOverrun);
  }

  public  void removeOverrunListener(BfdAiEventListener listener) {
    m_keyOverrun = removeEventHandler(
      EventId.EvtBufferedAiOverrun, m_overrun, listener, m_keyOverrun);
  }

  public  void addCacheOverflowListener(BfdAiEventListener listener) {
    m_keyCacheOverflow = addEventHandler(
      EventId.EvtBufferedAiCacheOverflow, m_cacheOverflow, listener, m_keyCacheOverflow);
  }

  public  void removeCacheOverflowListener(BfdAiEventListener listener) {
    m_keyCacheOverflow = removeEventHandler(
      EventId.EvtBufferedAiCacheOverflow, m_cacheOverflow, listener, m_keyCacheOverflow);
  }

  public  void addStoppedListener(BfdAiEventListener listener) {
    m_keyStopped = addEventHandler(
      EventId.EvtBufferedAiStopped, m_stopped, listener, m_keyStopped);
  }

  public  void removeStoppedListener(BfdAiEventListener listener) {
    m_keyStopped = removeEventHandler(
      EventId.EvtBufferedAiStopped, m_stopped, listener, m_keyStopped);
  }

  public  void addBurnOutListener(BfdAiEventListener listener) {
    m_keyBurnout = addEventHandler(
      EventId.EvtBufferedAiBurnOut, m_burnout, listener, m_keyBurnout);
  }

  public  void removeBurnOutListener(BfdAiEventListener listener) {
    m_keyBurnout = removeEventHandler(
      EventId.EvtBufferedAiBurnOut, m_burnout, listener, m_keyBurnout);
  }

  public  void addTimeStampOverrunListener(BfdAiEventListener listener) {
    m_keyTmstampOverrun = addEventHandler(
      EventId.EvtBufferedAiTimeStampOverrun, m_tmstampOverrun, listener, m_keyTmstampOverrun);
  }

  public  void removeTimeStampOverrunListener(BfdAiEventListener listener) {
    m_keyTmstampOverrun = removeEventHandler(
      EventId.EvtBufferedAiTimeStampOverrun, m_tmstampOverrun, listener, m_keyTmstampOverrun);
  }

  public  void addTimeStampCacheOverflowListener(BfdAiEventListener listener) {
    m_keyTmstampCacheOverflow = addEventHandler(
      EventId.EvtBufferedAiTimeStampCacheOverflow, m_tmstampCacheOverflow, listener, m_keyTmstampCacheOverflow);
  }

  public  void removeTimeStampCacheOverflowListener(BfdAiEventListener listener) {
    m_keyTmstampCacheOverflow = removeEventHandler(
      EventId.EvtBufferedAiTimeStampCacheOverflow, m_tmstampCacheOverflow, listener, m_keyTmstampCacheOverflow);
  }

  public  void addMarkOverrunListener(BfdAiEventListener listener) {
    m_keyMarkOverrun = addEventHandler(
      EventId.EvtBufferedAiMarkOverrun, m_markOverrun, listener, m_keyMarkOverrun);
  }

  public  void removeMarkOverrunListener(BfdAiEventListener listener) {
    m_keyMarkOverrun = removeEventHandler(
      EventId.EvtBufferedAiMarkOverrun, m_markOverrun, listener, m_keyMarkOverrun);
  }

  private long addEventHandler(
    EventId id, BfdAiEventDelegate d, BfdAiEventListener x, long key) {
    // A null delegate or listener is ignored, and the key comes back unchanged.
    if (d != null && x != null) {
      // Emptiness is checked before adding, so the native side is told only on the change from
      // zero listeners to one. Example: the first add registers and returns key K; a second add
      // leaves the list with two entries and returns K unchanged.
      boolean notifyNative = d.isEmpty();
      d.add(x);
      if (notifyNative) {
        key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
      }
    }
    return key;
  }

  private long removeEventHandler(
    EventId id, BfdAiEventDelegate d, BfdAiEventListener x, long key) {
    // Nothing happens when the list is already empty, so no native removal is attempted with a key
    // of 0.
    if (d != null && x != null && !d.isEmpty()) {
      d.remove(x);
      // Only when the last listener is gone is the native handler unregistered; the key becomes 0
      // so Dispose will not remove it again.
      if (d.isEmpty()) {
        TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
        key = 0;
      }
    }
    return key;
  }

  protected boolean InitializeControl() {
    // Initialization fails either when the base control fails or when the device lacks buffered AI
    // support.
    if (!super.InitializeControl()) return false;
    if (!getFeatures().getBufferedAiSupported()) return false;
    return true;
  }

  protected void DeinitializeControl() {
    // The native controller is released before the cached wrappers are dropped; the getters
    // rebuild the wrappers on the next access.
    Release();

    m_conversion = null;
    m_record = null;
    m_triggers = null;

    super.DeinitializeControl();
  }

  /**
   * One listener list per event. Each list is paired with a key field below and with one branch of
   * the native handler.
   */
  private BfdAiEventDelegate m_dataReady = new BfdAiEventDelegate();
  private BfdAiEventDelegate m_overrun = new BfdAiEventDelegate();
  private BfdAiEventDelegate m_cacheOverflow = new BfdAiEventDelegate();
  private BfdAiEventDelegate m_stopped = new BfdAiEventDelegate();
  private BfdAiEventDelegate m_burnout = new BfdAiEventDelegate();
  private BfdAiEventDelegate m_tmstampOverrun = new BfdAiEventDelegate();
  private BfdAiEventDelegate m_tmstampCacheOverflow = new BfdAiEventDelegate();
  private BfdAiEventDelegate m_markOverrun = new BfdAiEventDelegate();

  /**
   * 0 means no native handler is currently registered for that event; any other value is the key
   * returned by TDaqCtrlBase.addEventHandler.
   */
  private long m_keyDataReady;
  private long m_keyOverrun;
  private long m_keyCacheOverflow;
  private long m_keyStopped;
  private long m_keyBurnout;
  private long m_keyTmstampOverrun;
  private long m_keyTmstampCacheOverflow;
  private long m_keyMarkOverrun;

  /**
   * A single handler instance is registered for every event that has listeners, so it must find
   * the target list from the event id it receives.
   */
  private TBfdAiEventDelegate m_nativeHandler = new TBfdAiEventDelegate() {
    public void OnNativeEvent(int id, int count, int offset, int markCount) {
      BfdAiEventDelegate d;
      EventId eventId;

      // Each branch maps a native id to both the listener list and the EventId enum value carried
      // in the event arguments.
      if (id == EventId.EvtBufferedAiDataReady.toInt()) {
        d = m_dataReady;
        eventId = EventId.EvtBufferedAiDataReady;
      }
      else if (id == EventId.EvtBufferedAiOverrun.toInt()) {
        d = m_overrun;
        eventId = EventId.EvtBufferedAiOverrun;
      }
      else if (id == EventId.EvtBufferedAiCacheOverflow.toInt()) {
        d = m_cacheOverflow;
        eventId = EventId.EvtBufferedAiCacheOverflow;
      }
      else if (id == EventId.EvtBufferedAiStopped.toInt()) {
        d = m_stopped;
        eventId = EventId.EvtBufferedAiStopped;
      }
      else if (id == EventId.EvtBufferedAiBurnOut.toInt()) {
        d = m_burnout;
        eventId = EventId.EvtBufferedAiBurnOut;
      }
      else if (id == EventId.EvtBufferedAiTimeStampOverrun.toInt()) {
        d = m_tmstampOverrun;
        eventId = EventId.EvtBufferedAiTimeStampOverrun;
      }
      else if (id == EventId.EvtBufferedAiTimeStampCacheOverflow.toInt()) {
        d = m_tmstampCacheOverflow;
        eventId = EventId.EvtBufferedAiTimeStampCacheOverflow;
      }
      else if (id == EventId.EvtBufferedAiMarkOverrun.toInt()) {
        d = m_markOverrun;
        eventId = EventId.EvtBufferedAiMarkOverrun;
      }
      else {
        // Ids that match none of the eight buffered-AI events are ignored.
        return;
      }

      // Listeners receive this controller as the source. BfdAiEventArgs takes offset before count,
      // the reverse of the order the native callback supplies them.
      d.fireEvent(
        WaveformAiCtrl.this,
        new BfdAiEventArgs(eventId, offset, count, markCount));
    }
  };
}
