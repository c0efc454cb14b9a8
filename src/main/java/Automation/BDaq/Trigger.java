/*
 * Exposes the settings of one native trigger object through getter/setter pairs keyed by a long
 * handle given at construction. Each getter asks TTrigger for the value and returns it without an
 * error check, mapping integer codes to enums through Utils. Each setter converts enum values with
 * toInt() and gives TTrigger's return code to DaqException.xthrow.
 */
package Automation.BDaq;

public class Trigger{
	
	/**
	 * Protected, so only package code or subclasses create instances, and they supply the native
	 * handle.
	 */
	protected Trigger(long nativeObject){
		m_nativeObj = nativeObject;
	}
	
	public SignalDrop getSource(){
		return Utils.toSignalDrop(TTrigger.getSource(m_nativeObj));
	}
	/**
	 * A null value throws NullPointerException at toInt() before TTrigger is called.
	 */
	public void setSource(SignalDrop value)throws DaqException{
		int retCode = TTrigger.setSource(m_nativeObj, value.toInt());
		DaqException.xthrow(retCode);
	}	

	public ActiveSignal getEdge(){
		return Utils.toActiveSignal(TTrigger.getEdge(m_nativeObj));
	}
	public void setEdge(ActiveSignal value)throws DaqException{
		int retCode = TTrigger.setEdge(m_nativeObj, value.toInt());
		DaqException.xthrow(retCode);
	}	

	public double getLevel(){
		return TTrigger.getLevel(m_nativeObj);
	}
	public void setLevel(double value)throws DaqException{
		int retCode = TTrigger.setLevel(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	

	public TriggerAction getAction(){
		return Utils.toTriggerAction(TTrigger.getAction(m_nativeObj));
	}
	public void setAction(TriggerAction value)throws DaqException{
		int retCode = TTrigger.setAction(m_nativeObj, value.toInt());
		DaqException.xthrow(retCode);
	}	

	/**
	 * The TriggerAction constants DelayToStart and DelayToStop describe their timing as a delay
	 * count of samples from the trigger event.
	 */
	public int getDelayCount(){
		return TTrigger.getDelayCount(m_nativeObj);
	}
	public void setDelayCount(int value)throws DaqException{
		int retCode = TTrigger.setDelayCount(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	

	public double getHysteresisIndex(){
		return TTrigger.getHysteresisIndex(m_nativeObj);
	}
	public void setHysteresisIndex(double value)throws DaqException{
		int retCode = TTrigger.setHysteresisIndex(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	

	public FilterType getFilterType(){
		return Utils.toFilterType(TTrigger.getFilterType(m_nativeObj));
	}
	public void setFilterType(FilterType value)throws DaqException{
		int retCode = TTrigger.setFilterType(m_nativeObj, value.toInt());
		DaqException.xthrow(retCode);
	}	

	public double getFilterCutoffFreq(){
		return TTrigger.getFilterCutoffFreq(m_nativeObj);
	}
	public void setFilterCutoffFreq(double value)throws DaqException{
		int retCode = TTrigger.setFilterCutoffFreq(m_nativeObj, value);
		DaqException.xthrow(retCode);
	}	

	/**
	 * Native handle read by every TTrigger call and never changed after construction.
	 */
	private long m_nativeObj;
};
