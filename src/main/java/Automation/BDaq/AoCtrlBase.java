package Automation.BDaq;

/**
 * Base class for all Analog Output controls.
 */
class AoCtrlBase extends DaqCtrlBase {

	private AoFeatures m_features;
	private AoChannel[] m_channels;

	protected AoCtrlBase(){}

	/** Gets the AO features collection of device. */
	public AoFeatures getFeatures(){
		// Created on first use and cached, so the native control must already exist by then.
		if(m_features == null)
			m_features = new AoFeatures(TAoCtrlBase.getFeatures(nativeCtrl()));
		return m_features;
	}

	/** The channel count; in AO this is the maximum channel count of the device. */
	public int getChannelCount(){
		// Unlike the AI control, there is no active channel list here; this is always the device
		// maximum.
		return getFeatures().getChannelCountMax();
	}


	/**
	 * Gets or sets the external reference value for unipolar mode
	 * analog output.
	 */
	@Deprecated
	public double getExtRefValueForUnipolar(){
		return TAoCtrlBase.getExtRefValueForUnipolar(nativeCtrl());
	}
	@Deprecated
	public ErrorCode setExtRefValueForUnipolar(double value){
		// The deprecated setters return the ErrorCode instead of throwing DaqException.
		return ErrorCode.lookup(TAoCtrlBase.setExtRefValueForUnipolar(nativeCtrl(), value));
	}

	/**
	 * Gets or sets the external reference value for bipolar mode
	 * analog output.
	 */
	@Deprecated
	public double getExtRefValueForBipolar(){
		return TAoCtrlBase.getExtRefValueForBipolar(nativeCtrl());
	}
	@Deprecated
	public ErrorCode setExtRefValueForBipolar(double value){
		return ErrorCode.lookup(TAoCtrlBase.setExtRefValueForBipolar(nativeCtrl(), value));
	}

	/** The collection of all analog output channels. */
	public AoChannel[] getChannels(){
		// Returns null, not an empty array, before the control is initialized.
		if(!getInitialized())
			return null;

		// Built once, with one wrapper per channel up to the device maximum.
		if(m_channels == null){
			int count = getFeatures().getChannelCountMax();
			m_channels = new AoChannel[count];

			long nativeArray = TAoCtrlBase.getChannels(nativeCtrl());
			for(int i = 0; i < count; ++i)
				m_channels[i] = new AoChannel(TArray.getItem(nativeArray, i));
		}
		return m_channels;
	}

	@Override
	protected boolean InitializeControl(){
		if(!super.InitializeControl())
			return false;

		// A device that reports no AO channels fails initialization.
		if(getFeatures().getChannelCountMax() == 0)
			return false;
		return true;
	}

	@Override
	protected void DeinitializeControl(){
		// Dropping the cache makes the next getChannels build fresh wrappers from the native list.
		m_channels = null;

		super.DeinitializeControl();
	}
}
