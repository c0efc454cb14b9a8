package Automation.BDaq;

/**
 * Reads analog input channels on demand, as scaled values or as raw values with their scaled
 * counterparts, and gives the CJC and auto-convert settings of the device.
 */
public class InstantAiCtrl extends AiCtrlBase {
	private CjcSetting m_cjc;

	/**
	 * Default constructor
	 */
	public InstantAiCtrl() {
		// 1 selects the instant AI control type when creating the native object.
		nativeCtrl(TDaqCtrlBase.Create(1));
	}

	/**
	 * Get the cold junction compensation setting, or null before initialization.
	 * @return {@link CjcSetting}
	 */
	public CjcSetting getCjc() {
		if (!getInitialized())
			return null;
		if (m_cjc == null)
			m_cjc = new CjcSetting(TInstantAiCtrl.getCjc(nativeCtrl()));
		return m_cjc;
	}

	public double getAutoConvertClockRate() {
		return TInstantAiCtrl.getAutoConvertClockRate(nativeCtrl());
	}

	public void setAutoConvertClockRate(double value) throws DaqException {
		DaqException.xthrow(TInstantAiCtrl.setAutoConvertClockRate(nativeCtrl(), value));
	}

	public int getAutoConvertChannelStart() {
		return TInstantAiCtrl.getAutoConvertChannelStart(nativeCtrl());
	}

	public void setAutoConvertChannelStart(int value) throws DaqException {
		DaqException.xthrow(TInstantAiCtrl.setAutoConvertChannelStart(nativeCtrl(), value));
	}

	public int getAutoConvertChannelCount() {
		return TInstantAiCtrl.getAutoConvertChannelCount(nativeCtrl());
	}

	public void setAutoConvertChannelCount(int value) throws DaqException {
		DaqException.xthrow(TInstantAiCtrl.setAutoConvertChannelCount(nativeCtrl(), value));
	}

	/**
	 * Read the scaled value of one channel.
	 * @param channel channel number
	 * @param data scaled value
	 * @return result code
	 */
	public ErrorCode Read(int channel, DoubleByRef data) {
		double[] buffer = new double[1];
		int err = TInstantAiCtrl.ReadAny(nativeCtrl(), channel, 1, null, buffer);
		data.value = buffer[0];
		return ErrorCode.lookup(err);
	}

	/**
	 * Read the scaled values of channelCount channels from channelStart.
	 * @param channelStart first channel
	 * @param channelCount number of channels
	 * @param data scaled values, at least channelCount long
	 * @return result code
	 */
	public ErrorCode Read(int channelStart, int channelCount, double[] data) {
		return ErrorCode.lookup(TInstantAiCtrl.ReadAny(nativeCtrl(), channelStart, channelCount, null, data));
	}

	/**
	 * Read the raw values, and the scaled values when data is not null, of channelCount channels.
	 * @param channelStart first channel
	 * @param channelCount number of channels
	 * @param dataRaw raw values, at least channelCount long
	 * @param data scaled values, or null
	 * @return result code
	 */
	public ErrorCode Read(int channelStart, int channelCount, short[] dataRaw, double[] data) {
		return ErrorCode.lookup(TInstantAiCtrl.ReadAny(nativeCtrl(), channelStart, channelCount, dataRaw, data));
	}

	@Override
	protected void DeinitializeControl() {
		m_cjc = null;
		super.DeinitializeControl();
	}
}
