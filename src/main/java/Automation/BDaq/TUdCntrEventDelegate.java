package Automation.BDaq;

abstract class TUdCntrEventDelegate
{
    /**
     * Fixed 8-int buffer that holds counter values delivered with the event.
     */
    public int[] Data = new int[8];
    public abstract void OnNativeEvent(int id, int pointCountSize);
}
