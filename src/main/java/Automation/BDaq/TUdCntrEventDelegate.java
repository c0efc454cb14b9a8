/*
 * Abstract native-event callback with a public int buffer of BDaqApi.MAX_CNTR_CH_COUNT entries.
 */
package Automation.BDaq;

abstract class TUdCntrEventDelegate
{
    public int[] Data = new int[BDaqApi.MAX_CNTR_CH_COUNT];
    public abstract void OnNativeEvent(int id, int length);
}
