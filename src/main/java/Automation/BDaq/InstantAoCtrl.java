package Automation.BDaq;

/**
 * Writes analog output channels on demand, as scaled values or as raw values.
 */
public class InstantAoCtrl extends AoCtrlBase {

	/**
	 * Default constructor
	 */
	public InstantAoCtrl() {
		// 8 selects the instant AO control type when creating the native object.
		nativeCtrl(TDaqCtrlBase.Create(8));
	}

	/**
	 * Write the scaled value of one channel.
	 * @param channel channel number
	 * @param data scaled value
	 * @return result code
	 */
	public ErrorCode Write(int channel, double data) {
		return ErrorCode.lookup(TInstantAoCtrl.WriteAny(nativeCtrl(), channel, 1, null, new double[] { data }));
	}

	/**
	 * Write the scaled values of channelCount channels from channelStart.
	 * @param channelStart first channel
	 * @param channelCount number of channels
	 * @param data scaled values, at least channelCount long
	 * @return result code
	 */
	public ErrorCode Write(int channelStart, int channelCount, double[] data) {
		return ErrorCode.lookup(TInstantAoCtrl.WriteAny(nativeCtrl(), channelStart, channelCount, null, data));
	}

	/**
	 * Write the raw values of channelCount channels from channelStart.
	 * @param channelStart first channel
	 * @param channelCount number of channels
	 * @param dataRaw raw values, at least channelCount long
	 * @return result code
	 */
	public ErrorCode Write(int channelStart, int channelCount, short[] dataRaw) {
		return ErrorCode.lookup(TInstantAoCtrl.WriteAny(nativeCtrl(), channelStart, channelCount, dataRaw, null));
	}
}
