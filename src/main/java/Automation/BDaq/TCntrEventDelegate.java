package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TCntrEventDelegate {
	abstract public void OnNativeEvent(	int state,
                                        int param1);
}
