/*
 * Gives a read-only view of a native DIO features object. Each getter queries the native handle on
 * every call. Native arrays come back as Java arrays through TArray, and the noise-filter block
 * time range fills a new MathInterval. Besides the handle, the only stored state is whether the
 * owner is a DI control, which decides which data mask getDataMask returns.
 */
package Automation.BDaq;

/**
 * DIO features of the device: what its ports and digital functions support.
 */
public final class DioFeatures {

	/**
	 * Native features handle, set once by the constructor; nothing in this class releases it.
	 */
	private long m_nativeObj;
	/**
	 * True when the features belong to an InstantDiCtrl.
	 */
	private boolean m_isDiCtrl;

	/**
	 * The constructor is protected and the class is final, so instances come only from code in
	 * this package.
	 */
	protected DioFeatures(long nativeFeatures, boolean isDiCtrl) {
		m_nativeObj = nativeFeatures;
		m_isDiCtrl = isDiCtrl;
	}

	public boolean getPortProgrammable() { return TDioFeatures.getPortProgrammable(m_nativeObj); }
	public int getChannelCountMax() { return TDioFeatures.getChannelCountMax(m_nativeObj); }
	public int getPortCount() { return TDioFeatures.getPortCount(m_nativeObj); }
	public byte[] getPortsType() { return TArray.ToByte(TDioFeatures.getPortsType(m_nativeObj), true); }
	public boolean getDiSupported() { return TDioFeatures.getDiSupported(m_nativeObj); }
	public boolean getDoSupported() { return TDioFeatures.getDoSupported(m_nativeObj); }
	public int getResolution() { return TDioFeatures.getResolution(m_nativeObj); }
	public int getDataSize() { return TDioFeatures.getDataSize(m_nativeObj); }

	/** The mask of the usable bits of each port, for DI on an InstantDiCtrl and DO otherwise. */
	public byte[] getDataMask() {
		return TArray.ToByte(m_isDiCtrl ? TDioFeatures.getDiDataMask(m_nativeObj) : TDioFeatures.getDoDataMask(m_nativeObj), true);
	}

	public boolean getDiNoiseFilterSupported() { return TDioFeatures.getDiNoiseFilterSupported(m_nativeObj); }
	public byte[] getDiNoiseFilterOfChannels() { return TArray.ToByte(TDioFeatures.getDiNoiseFilterOfChannels(m_nativeObj), true); }
	/**
	 * Each call fills a new MathInterval, so a caller may keep or change the returned object
	 * without affecting later calls.
	 */
	public MathInterval getDiNoiseFilterBlockTimeRange() {
		MathInterval x = new MathInterval();
		TDioFeatures.getDiNoiseFilterBlockTimeRange(m_nativeObj, x);
		return x;
	}

	public boolean getDiintSupported() { return TDioFeatures.getDiintSupported(m_nativeObj); }
	public boolean getDiCosintSupported() { return TDioFeatures.getDiCosintSupported(m_nativeObj); }
	public boolean getDiPmintSupported() { return TDioFeatures.getDiPmintSupported(m_nativeObj); }
	public byte[] getDiintOfChannels() { return TArray.ToByte(TDioFeatures.getDiintOfChannels(m_nativeObj), true); }
	public byte[] getDiCosintOfPorts() { return TArray.ToByte(TDioFeatures.getDiCosintOfPorts(m_nativeObj), true); }
	public byte[] getDiPmintOfPorts() { return TArray.ToByte(TDioFeatures.getDiPmintOfPorts(m_nativeObj), true); }
	/**
	 * Snap event sources come back as EventId values rather than raw bytes, converted by TArray.
	 */
	public EventId[] getDiSnapEventSources() { return TArray.ToEventId(TDioFeatures.getDiSnapEventSources(m_nativeObj), true); }

	public boolean getBufferedDiSupported() { return TDioFeatures.getBufferedDiSupported(m_nativeObj); }
	public boolean getBufferedDoSupported() { return TDioFeatures.getBufferedDoSupported(m_nativeObj); }

	public DoCircuitType[] getDoCircuitSelectableTypes() {
		return TArray.ToDoCircuitType(TDioFeatures.getDoCircuitSelectableTypes(m_nativeObj), true);
	}
}
