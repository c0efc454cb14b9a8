/*
 * Exposes the settings of one counter channel held by native code and named by a long handle.
 * Getters return TUdChannel results directly, with the counting type mapped to an enum by Utils.
 * Setters give TUdChannel's return code to DaqException.xthrow.
 */
package Automation.BDaq;

public class UdChannel{
	protected UdChannel(long nativeChannel){
		m_nativeObj = nativeChannel;
	}
	
	public int getChannel(){
		return TUdChannel.getChannel(m_nativeObj);
	}
	
	public boolean getNoiseFiltered(){
		return TUdChannel.getNoiseFiltered(m_nativeObj);
	}
	public void setNoiseFiltered(boolean value)throws DaqException{
		int retCode = TUdChannel.setNoiseFiltered(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}
	
	public CountingType getCountingType(){
		return Utils.toCountingType(TUdChannel.getCountingType(m_nativeObj));
	}
	/**
	 * A null value fails with NullPointerException at toInt() before native code is reached.
	 */
	public void setCountingType(CountingType value)throws DaqException{
		int retCode = TUdChannel.setCountingType(m_nativeObj, value.toInt());
		DaqException.xthrow(retCode);
	}
	
	public int getInitialValue(){
		return TUdChannel.getInitialValue(m_nativeObj);
	}
	public void setInitialValue(int value)throws DaqException{
		int retCode = TUdChannel.setInitialValue(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	

	public int getResetTimesByIndex(){
		return TUdChannel.getResetTimesByIndex(m_nativeObj);
	}
	public void setResetTimesByIndex(int value)throws DaqException{
		int retCode = TUdChannel.setResetTimesByIndex(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	
	
	/**
	 * Handle passed to every TUdChannel call and set only by the constructor.
	 */
	private long m_nativeObj;
}
