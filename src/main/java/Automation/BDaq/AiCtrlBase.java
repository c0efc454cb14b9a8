package Automation.BDaq;

/**
 * Base class for all Analog Input controls.
 */
class AiCtrlBase extends DaqCtrlBase {

	private AiFeatures m_features;
	private AiChannel[] m_channels;

	protected AiCtrlBase(){}

	/** Gets AI features collection of device. */
	public AiFeatures getFeatures(){
		// Created on first use and cached, so the native control must already exist by then.
		if(m_features == null)
			m_features = new AiFeatures(TAiCtrlBase.getFeatures(nativeCtrl()));
		return m_features;
	}

	/** Gets the number of channel contains in the active channel list. */
	public int getChannelCount(){
		return TAiCtrlBase.getChannelCount(nativeCtrl());
	}

	/** Gets the collection of all analog input channels. */
	public AiChannel[] getChannels(){
		// Returns null, not an empty array, before the control is initialized.
		if(!getInitialized())
			return null;

		// Built once and sized by the device maximum, not by the active count from
		// getChannelCount.
		if(m_channels == null){
			int count = getFeatures().getChannelCountMax();
			m_channels = new AiChannel[count];

			long nativeArray = TAiCtrlBase.getChannels(nativeCtrl());
			for(int i = 0; i < count; ++i)
				m_channels[i] = new AiChannel(TArray.getItem(nativeArray, i));
		}
		return m_channels;
	}

	@Override
	protected boolean InitializeControl(){
		if(!super.InitializeControl())
			return false;

		// A device that reports no AI channels fails initialization.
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
