package Automation.BDaq;

/**
 * Base class for an analog channel.
 */
public class AnalogChannel {
	/**
	 * Native channel handle; every accessor reads or writes through it and nothing is cached.
	 */
	private long m_nativeObj;

	protected AnalogChannel(long nativeChannel){
		m_nativeObj = nativeChannel;
	}

	/** The index of the current channel on device. */
	public int getChannel(){
		// All calls go through TAoChannel, so the handle must come from an analog output channel.
		return TAoChannel.getChannel(m_nativeObj);
	}

	/** The value range of the current channel. */
	public ValueRange getValueRange(){
		return Utils.toValueRange(TAoChannel.getValueRange(m_nativeObj));
	}
	/**
	 * value.toInt() is called directly, so a null value throws NullPointerException.
	 */
	public void setValueRange(ValueRange value) throws DaqException {
		DaqException.xthrow(TAoChannel.setValueRange(m_nativeObj, value.toInt()));
	}

	/** The external reference of the bipolar that current channel used. */
	public double getExtRefBipolar(){
		return TAoChannel.getExtRefBipolar(m_nativeObj);
	}
	public void setExtRefBipolar(double value) throws DaqException {
		DaqException.xthrow(TAoChannel.setExtRefBipolar(m_nativeObj, value));
	}

	/** The external reference of the unipolar that current channel used. */
	public double getExtRefUnipolar(){
		return TAoChannel.getExtRefUnipolar(m_nativeObj);
	}
	public void setExtRefUnipolar(double value) throws DaqException {
		DaqException.xthrow(TAoChannel.setExtRefUnipolar(m_nativeObj, value));
	}

	/** The scale table of the current channel used. */
	public MapFuncPiece[] getScaleTable(){
		//	Callback buffer to receive scale table;
		byte[] buffer = new byte[1024];
		IntByRef size = new IntByRef(1024); //Callback size input to receive the size of the scale-table actually filled.

		int err = TAoChannel.getScaleTable(m_nativeObj, size, buffer);
		// On ErrorBufferTooSmall the native call has set size to the required byte count, and the
		// read is retried once with a buffer of exactly that size.
		if(err == ErrorCode.ErrorBufferTooSmall.toInt()){
			buffer = new byte[size.value];
			err = TAoChannel.getScaleTable(m_nativeObj, size, buffer);
		}
		// size.value, as last set by the native call, decides how many bytes of the buffer are
		// decoded.
		return Utils.toMapFuncPiece(size.value, buffer);
	}
	/** Sets the value-engineering scale function curves. */
	public void setSensorScaleTable(MapFuncPiece[] table) throws DaqException {
		byte[] buffer = Utils.toByteArray(table);
		// The byte length of the serialized table is passed, not the number of pieces.
		DaqException.xthrow(TAoChannel.setScaleTable(m_nativeObj, buffer.length, buffer));
	}
}
