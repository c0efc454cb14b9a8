package Automation.BDaq;

/**
 * Callback target for native device events; the id identifies the event.
 */
abstract class TDeviceEventDelegate
{
	public abstract void OnNativeEvent(int id);

}
