package Automation.BDaq;

/**
 * Reads digital input ports on demand and dispatches the interrupt,
 * change-of-state and pattern-match events of the device to registered listeners.
 */
public class InstantDiCtrl extends DioCtrlBase {
	private long m_keyInterrupt;
	private long m_keyChangeOfState;
	private long m_keyPatternMatch;
	
	private TDiSnapEventDelegate m_nativeHandler;
	private DiSnapEventDelegate m_interrupt;
	private DiSnapEventDelegate m_changeOfState;
	private DiSnapEventDelegate m_patternMatch;
	
	private NosFltChannel[] m_nosFltChans;
	private DiintChannel[] m_intChans;
	private DiCosintPort[] m_cosPorts;
	private DiPmintPort[] m_pmPorts;

	/**
	 * Default constructor
	 */
	public InstantDiCtrl() {
		//native object creation
		nativeCtrl(TDaqCtrlBase.Create(32));

		m_interrupt = new DiSnapEventDelegate();
		m_changeOfState = new DiSnapEventDelegate();
		m_patternMatch = new DiSnapEventDelegate();

		//native event handler forwarding to the listener delegate of the event's base id
		m_nativeHandler = new TDiSnapEventDelegate() {
			@Override
			public void OnNativeEvent(int id, int data, int eventData) {
				DiSnapEventDelegate delegate = null;
			    // The native id arrives offset by data, so subtracting it maps every channel or
			    // port event back to its base id (…000); the full id is still passed to the
			    // listener below.
			    switch (EventId.values()[id- data])
			    {
			    case EvtDiintChannel000: 
			        delegate = m_interrupt;
			        break;

			    case EvtDiCosintPort000: 
			        delegate = m_changeOfState; 
			        break;

			    case EvtDiPmintPort000:
			        delegate = m_patternMatch;
			        break;

			    default:
			        return;
			    }
			    // The event args carry the full event id, the data value, the event data and the
			    // current Data of the control.
			    delegate.fireEvent(InstantDiCtrl.this,
			    		new DiSnapEventArgs(EventId.values()[id], data, eventData, Data));
			}
		};
	}

	/**
	 * Unregisters the native event handlers and releases the control.
	 */
	@Override
	public void Dispose() {
		//unregister event callback
		if (m_keyInterrupt != 0)
		{
			TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtDiintChannel000.toInt(),
			                                m_keyInterrupt);
			m_keyInterrupt = 0;
		}
		if (m_keyChangeOfState != 0)
		{
			TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtDiCosintPort000.toInt(),
			                                m_keyChangeOfState);
			m_keyChangeOfState = 0;
		}
		if (m_keyPatternMatch != 0)
		{
			TDaqCtrlBase.removeEventHandler(nativeCtrl(), EventId.EvtDiPmintPort000.toInt(),
			                                m_keyPatternMatch);
			m_keyPatternMatch = 0;
		}
		
		// The native handlers are removed first because the calls above still need nativeCtrl().
		super.Dispose();
	}
	
	/**
	 * Get the noise filter channels
	 * @return array of {@link NosFltChannel}
	 */
	public NosFltChannel[] getNoiseFilter() {
		// Returns null, not an empty array, when the control is not initialized or the device
		// lacks the feature; callers must check for null.
		if (!getInitialized() || !getFeatures().getDiNoiseFilterSupported())
			return null;
		// The channel wrappers are built once from the native array and cached; later calls return
		// the same array.
		if (m_nosFltChans == null)
		{
			long nat = TInstantDiCtrl.getNoiseFilter(nativeCtrl());
			int len = TArray.getLength(nat);
			m_nosFltChans = new NosFltChannel[len];
			for (int i = 0; i < len; i++) {
				m_nosFltChans[i] = new NosFltChannel(TArray.getItem(nat, i));
			}
		}
		return m_nosFltChans;
	}
	
	/**
	 * Get the noise filter's block time.
	 * @return block time
	 */
	public double getNoiseFilterBlockTime() {
		return TInstantDiCtrl.getNoiseFilterBlockTime(nativeCtrl());
	}

	/**
	 * Set the noise filter's block time.
	 * @param value block time
	 * @return result code
	 */
	public ErrorCode setNoiseFilterBlockTime(double value) {
		return ErrorCode.lookup(TInstantDiCtrl.setNoiseFilterBlockTime(nativeCtrl(), value));
	}
	
	/**
	 * Get digital input interrupt channels
	 * @return array of {@link DiintChannel}
	 */
	public DiintChannel[] getDiintChannels() {
		if (!getInitialized() || !getFeatures().getDiintSupported())
			return null;
		// Cached like the noise filter channels; DeinitializeControl clears this cache so a
		// re-initialized device builds it anew.
		if (m_intChans == null)
		{
			long nat = TInstantDiCtrl.getDiintChannels(nativeCtrl());
			int len = TArray.getLength(nat);
			m_intChans = new DiintChannel[len];
			for (int i = 0; i < len; i++) {
				m_intChans[i] = new DiintChannel(TArray.getItem(nat, i));
			}
		}
		return m_intChans;
	}
	
	/**
	 * Get digital input COS interrupt ports
	 * @return array of {@link DiCosintPort}
	 */
	public DiCosintPort[] getDiCosintPorts() {
		if (!getInitialized() || !getFeatures().getDiCosintSupported())
			return null;
		if (m_cosPorts == null)
		{
			long nat = TInstantDiCtrl.getDiCosintPorts(nativeCtrl());
			int len = TArray.getLength(nat);
			m_cosPorts = new DiCosintPort[len];
			for (int i = 0; i < len; i++) {
				m_cosPorts[i] = new DiCosintPort(TArray.getItem(nat, i));
			}
		}
		return m_cosPorts;
	}
	
	/**
	 * Get digital input pattern match interrupt ports
	 * @return array of {@link DiPmintPort}
	 */
	public DiPmintPort[] getDiPmintPorts() {
		if (!getInitialized() || !getFeatures().getDiPmintSupported())
			return null;
		if (m_pmPorts == null)
		{
			long nat = TInstantDiCtrl.getDiPmintPorts(nativeCtrl());
			int len = TArray.getLength(nat);
			m_pmPorts = new DiPmintPort[len];
			for (int i = 0; i < len; i++) {
				m_pmPorts[i] = new DiPmintPort(TArray.getItem(nat, i));
			}
		}
		return m_pmPorts;
	}
	
	/**
	 * Read a single port DI data from the device.
	 * @param portStart port number
	 * @param data data value
	 * @return result code
	 */
	public ErrorCode Read(int portStart, ByteByRef data) {
		// A one-byte buffer carries the single port value back from the native multi-port read.
		byte[] buffer = new byte[1];
		int err = TInstantDiCtrl.ReadAny(nativeCtrl(), portStart, 1, buffer);
		// The byte is copied into data even when the read fails, so data is only meaningful if the
		// returned code shows success.
		data.value = buffer[0];
		return ErrorCode.lookup(err);
	}
	
	/**
	 * Read multiple port DI data from the device.
	 * @param portStart port start number
	 * @param portCount number of ports
	 * @param data data value
	 * @return result code
	 */
	public ErrorCode Read(int portStart, int portCount, byte[] data) {
		// data must hold at least portCount bytes, one per port starting at portStart.
		return ErrorCode.lookup(TInstantDiCtrl.ReadAny(nativeCtrl(), portStart, portCount, data));
	}
	
	/**
	 * Read one digital input bit data from the device.
	 * @param port port number
	 * @param bit bit number of the port
	 * @param data bit data
	 * @return result code
	 */
	public ErrorCode ReadBit(int port, int bit, ByteByRef data) {
		return ErrorCode.lookup(TInstantDiCtrl.ReadBit(nativeCtrl(), port, bit, data));
	}	
	
	/**
	 * Start snapping interrupt status from the device.
	 * @return result code
	 */
	public ErrorCode SnapStart() {
		return ErrorCode.lookup(TInstantDiCtrl.SnapStart(nativeCtrl()));
	}	
	
	/**
	 * Stop snapping interrupt status from the device.
	 * @return result code
	 */
	public ErrorCode SnapStop() {
		return ErrorCode.lookup(TInstantDiCtrl.SnapStop(nativeCtrl()));
	}
	
	/**
	 * Add an event listener on the control to listen for Interrupt events.
	 * @param value the event listener to be added
	 */
	public void addInterruptListener(DiSnapEventListener value) {
		// The returned key replaces the stored one only when this is the first interrupt listener;
		// otherwise the current key is kept.
		m_keyInterrupt = addEventHandler(EventId.EvtDiintChannel000, m_interrupt, value, m_keyInterrupt);
	}
	
	/**
	 * Remove an Interrupt event listener on the control.
	 * @param value the event listener to be removed
	 */
	public void removeInterruptListener(DiSnapEventListener value) {
		m_keyInterrupt = removeEventHandler(EventId.EvtDiintChannel000, m_interrupt, value, m_keyInterrupt);
	}
	
	/**
	 * Add an event listener on the control to listen for Change-of-State events.
	 * @param value the event listener to be added
	 */
	public void addChangeOfStateListener(DiSnapEventListener value) {
		m_keyChangeOfState = addEventHandler(EventId.EvtDiCosintPort000, m_changeOfState, value, m_keyChangeOfState);
	}
	
	/**
	 * Remove a Change-of-State event listener on the control.
	 * @param value the event listener to be removed
	 */
	public void removeChangeOfStateListener(DiSnapEventListener value) {
		m_keyChangeOfState = removeEventHandler(EventId.EvtDiCosintPort000, m_changeOfState, value, m_keyChangeOfState);
	}
	
	/**
	 * Add an event listener on the control to listen for Pattern-Match events.
	 * @param value the event listener to be added
	 */
	public void addPatternMatchListener(DiSnapEventListener value) {
		m_keyPatternMatch = addEventHandler(EventId.EvtDiPmintPort000, m_patternMatch, value, m_keyPatternMatch);
	}
	
	/**
	 * Remove a Pattern-Match event listener on the control.
	 * @param value the event listener to be removed
	 */
	public void removePatternMatchListener(DiSnapEventListener value) {
		m_keyPatternMatch = removeEventHandler(EventId.EvtDiPmintPort000, m_patternMatch, value, m_keyPatternMatch);
	}
	
	private long addEventHandler(EventId id, DiSnapEventDelegate delegate, DiSnapEventListener handler, long key)
	{
		if (delegate == null || handler == null)
			return key;

		// Only the first listener of a kind registers the shared native handler; later listeners
		// just join the delegate, so one native key serves all of them.
		boolean callNative = delegate.isEmpty();
		delegate.add(handler);
		if (callNative) {
			key = TDaqCtrlBase.addEventHandler(nativeCtrl(), id.toInt(), m_nativeHandler);
		}
		return key;
	}
	
	private  long removeEventHandler(EventId id, DiSnapEventDelegate delegate, DiSnapEventListener handler, long key)
	{
		// An empty delegate has no native registration, so nothing is removed and the key is
		// returned unchanged.
		if (delegate == null || handler == null || delegate.isEmpty())
			return key;

		delegate.remove(handler);
		// The native handler is dropped only when the last listener leaves; the key is then reset
		// to 0 so Dispose and later adds treat this kind as unregistered.
		if (delegate.isEmpty()) {
			TDaqCtrlBase.removeEventHandler(nativeCtrl(), id.toInt(), key);
			key = 0;
		}
		return key;
	}
	
	@Override
	protected boolean InitializeControl() {
		if (!super.InitializeControl()) {
			return false;
		}
		return true;
	}

	@Override
	protected void DeinitializeControl() {
		// Snapping is stopped before the cached channel and port wrappers are dropped and the base
		// control is deinitialized.
		SnapStop();
		m_nosFltChans = null;
		m_intChans = null;
		m_cosPorts = null;
		m_pmPorts = null;
		super.DeinitializeControl();
	}
}
