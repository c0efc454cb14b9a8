/*
 * Callback that receives a device event with its sender and arguments.
 */
package Automation.BDaq;

public interface DeviceEventListener
{
	void DeviceEvent(Object sender, DeviceEventArgs args);
}
