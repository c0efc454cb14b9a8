package Automation.BDaq;

/**
 * Callback target for native device events; the handle identifies the event source.
 */
abstract class TDeviceEventDelegate
{
	public abstract void OnNativeEvent(int handle);

}
