/*
 * Abstract native-event callback with a public byte buffer of BDaqApi.MAX_DIO_PORT_COUNT entries.
 */
package Automation.BDaq;

abstract class TDiSnapEventDelegate
{
	public byte[] Data = new byte[BDaqApi.MAX_DIO_PORT_COUNT];
	public abstract void OnNativeEvent(int id, int srcNum, int length);
}
