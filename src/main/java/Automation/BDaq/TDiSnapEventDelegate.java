package Automation.BDaq;

abstract class TDiSnapEventDelegate
{
	/**
	 * Fixed 32-byte buffer that holds snapshot port data delivered with the event.
	 */
	public byte[] Data = new byte[32];
	public abstract void OnNativeEvent(int id, int pointCountSize, int validDataCount);
}
