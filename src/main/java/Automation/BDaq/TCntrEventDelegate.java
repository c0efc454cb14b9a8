/*
 * Abstract callback that receives an event id and a channel number.
 */
package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TCntrEventDelegate {
	abstract public void OnNativeEvent(	int id,
                                        int channel);
}
