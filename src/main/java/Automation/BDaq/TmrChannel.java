/*
 * Exposes the settings of one timer channel held by native code and named by a long handle given
 * at construction. Each getter passes the handle to a matching static call on TTmrChannel and
 * returns the result with no error check, converting enum-typed results through Utils. Each setter
 * passes the handle and value, with enum values turned into int by toInt(), and gives the returned
 * code to DaqException.xthrow.
 */
package Automation.BDaq;

public class TmrChannel{	
	protected TmrChannel(long nativeChannel){
		m_nativeObj = nativeChannel;
	}
	public int getChannel(){
		return TTmrChannel.getChannel(m_nativeObj);
	}
	
	public boolean getNoiseFiltered(){
		return TTmrChannel.getNoiseFiltered(m_nativeObj);
	}
	public void setNoiseFiltered(boolean value)throws DaqException{
		int retCode = TTmrChannel.setNoiseFiltered(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	
	
	public double getFrequency(){
		return TTmrChannel.getFrequency(m_nativeObj);
	}
	public void setFrequency(double value)throws DaqException{
		int retCode = TTmrChannel.setFrequency(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	
	
	public SignalPolarity getGatePolarity(){
		return Utils.toSignalPolarity(TTmrChannel.getGatePolarity(m_nativeObj));
	}
	public void setGatePolarity(SignalPolarity value)throws DaqException{
		// A null value throws NullPointerException at toInt() before the native call is made.
		int retCode = TTmrChannel.setGatePolarity(m_nativeObj, value.toInt());
		DaqException.xthrow(retCode);
	}	
	
	public boolean getGated(){
		return TTmrChannel.getGated(m_nativeObj);
	}
	public void setGated(boolean value)throws DaqException{
		int retCode = TTmrChannel.setGated(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}
	
	public OutSignalType getOutSignal(){
		return Utils.toOutSignalType(TTmrChannel.getOutSignal(m_nativeObj));
	}
	public void setOutSignal(OutSignalType value)throws DaqException{
		int retCode = TTmrChannel.setOutSignal(m_nativeObj,value.toInt());
		DaqException.xthrow(retCode);
	}	

	/**
	 * Native handle set once by the constructor and passed to every TTmrChannel call.
	 */
	private long m_nativeObj;
};
