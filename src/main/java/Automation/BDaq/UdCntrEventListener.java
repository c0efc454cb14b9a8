/*
 * Callback invoked with the sender and the event arguments when a UdCntrEvent is fired.
 */
package Automation.BDaq;

public interface UdCntrEventListener {
	void UdCntrEvent(Object sender, UdCntrEventArgs args);
}
