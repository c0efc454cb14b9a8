package Automation.BDaq;

/**
 * Base class for an analog input channel.
 */
public class AnalogInputChannel {

	/**
	 * Native channel handle; every accessor reads or writes through it and nothing is cached.
	 */
	private long m_nativeObj;

	protected AnalogInputChannel(long nativeChannel){
		m_nativeObj = nativeChannel;
	}

	/** Gets the index of the current channel on device. */
	public int getChannel(){
		return TAiChannel.getChannel(m_nativeObj);
	}

	/** Gets the logical index, or Module ID of current channel. */
	public int getLogicalNumber(){
		// Can differ from getChannel, which is the index on the device.
		return TAiChannel.getLogicalNumber(m_nativeObj);
	}


	/** Gets or sets the value range of current channel. */
	public ValueRange getValueRange(){
		return Utils.toValueRange(TAiChannel.getValueRange(m_nativeObj));
	}
	/**
	 * value.toInt() is called directly, so a null value throws NullPointerException; the same
	 * holds for every enum setter below.
	 */
	public void setValueRange(ValueRange value) throws DaqException{
		DaqException.xthrow(TAiChannel.setValueRange(m_nativeObj, value.toInt()));
	}

	/** Gets or sets the signal type of current AI channel. */
	public AiSignalType getSignalType(){
		return Utils.toAiSignalType(TAiChannel.getSignalType(m_nativeObj));
	}
	public void setSignalType(AiSignalType value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setSignalType(m_nativeObj, value.toInt()));
	}

	/** Gets or sets the burn-out return type of the AI channel. */
	public BurnoutRetType getBurnoutRetType(){
		return Utils.toBurnoutRetType(TAiChannel.getBurnoutRetType(m_nativeObj));
	}
	public void setBurnoutRetType(BurnoutRetType value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setBurnoutRetType(m_nativeObj, value.toInt()));
	}

	/** Gets or sets the burn-out return value of the AI channel. */
	public double getBurnoutRetValue(){
		return TAiChannel.getBurnoutRetValue(m_nativeObj);
	}
	public void setBurnoutRetValue(double value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setBurnoutRetValue(m_nativeObj, value));
	}

	/** Gets or sets the burn-short return value of the AI channel. */
	public double getBurnShortRetValue(){
		return TAiChannel.getBurnShortRetValue(m_nativeObj);
	}
	public void setBurnShortRetValue(double value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setBurnShortRetValue(m_nativeObj, value));
	}

	/** Gets or sets the filter type of the current AI channel. */
	public FilterType getFilterType(){
		return Utils.toFilterType(TAiChannel.getFilterType(m_nativeObj));
	}
	public void setFilterType(FilterType value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setFilterType(m_nativeObj, value.toInt()));
	}

	/** Gets or sets the cutoff frequency of the current AI channel. */
	public double getFilterCutoffFreq(){
		return TAiChannel.getFilterCutoffFreq(m_nativeObj);
	}
	public void setFilterCutoffFreq(double value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setFilterCutoffFreq(m_nativeObj, value));
	}

	/** Gets or sets the second cutoff frequency of the current AI channel. */
	public double getFilterCutoffFreq1(){
		return TAiChannel.getFilterCutoffFreq1(m_nativeObj);
	}
	public void setFilterCutoffFreq1(double value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setFilterCutoffFreq1(m_nativeObj, value));
	}

	/** Gets or sets the coupling type of the current AI channel. */
	public CouplingType getCouplingType(){
		return Utils.toCouplingType(TAiChannel.getCouplingType(m_nativeObj));
	}
	public void setCouplingType(CouplingType value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setCouplingType(m_nativeObj, value.toInt()));
	}

	/** Gets or sets the IEPE-type of current AI channel. */
	public IepeType getIepeType(){
		return Utils.toIepeType(TAiChannel.getIepeType(m_nativeObj));
	}
	public void setIepeType(IepeType value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setIepeType(m_nativeObj, value.toInt()));
	}

	/** Gets or sets the impedance type of current AI channel. */
	public ImpedanceType getImpedanceType(){
		return Utils.toImpedanceType(TAiChannel.getImpedanceType(m_nativeObj));
	}
	public void setImpedanceType(ImpedanceType value) throws DaqException{
		 DaqException.xthrow(TAiChannel.setImpedanceType(m_nativeObj, value.toInt()));
	}

	/** Get or sets sensor description. */
	public String getSensorDescription(){
		// First try with 1024 characters of capacity; on ErrorBufferTooSmall the native call has
		// set size to the needed length, and the read is retried once with that capacity.
		StringBuffer desc = new StringBuffer(1024);
		IntByRef size = new IntByRef(1024);
		int err = TAiChannel.getSensorDescription(m_nativeObj, size, desc);
		if(err == ErrorCode.ErrorBufferTooSmall.toInt()){
			desc = new StringBuffer(size.value);
			err = TAiChannel.getSensorDescription(m_nativeObj, size, desc);
		}
		return desc.toString();
	}
	public void setSensorDescription(String desc) throws DaqException{
		// The character count of desc is passed as the length, so a null desc throws
		// NullPointerException before any native call.
		DaqException.xthrow(TAiChannel.setSensorDescription(m_nativeObj, desc.length(), desc));
	}

	/** Get the scale table of the current channel used. */
	public MapFuncPiece[] getScaleTable(){
		//	Callback buffer to receive scale table;
		byte[] buffer = new byte[1024];
		IntByRef size = new IntByRef(1024); //Callback size input to receive the size of the scale-table actually filled.

		// Same two-try read as getSensorDescription: 1024 bytes first, then one retry sized by the
		// length the native call reports.
		int err = TAiChannel.getScaleTable(m_nativeObj, size, buffer);
		if(err == ErrorCode.ErrorBufferTooSmall.toInt()){
			buffer = new byte[size.value];
			err = TAiChannel.getScaleTable(m_nativeObj, size, buffer);
		}
		// size.value, as last set by the native call, decides how many bytes are decoded.
		return Utils.toMapFuncPiece(size.value, buffer);
	}
	/** Sets the value-engineering scale function curves. */
	public void setSensorScaleTable(MapFuncPiece[] table) throws DaqException{
		byte[] buffer = Utils.toByteArray(table);
		// The byte length of the serialized table is passed, not the number of pieces.
		DaqException.xthrow(TAiChannel.setScaleTable(m_nativeObj, buffer.length, buffer));
	}
}
