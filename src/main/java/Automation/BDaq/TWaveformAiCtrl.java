/*
 * Static natives for a waveform controller object: Prepare, Start, Stop and Release, buffer status
 * and data retrieval, plus long values for its buffer, conversion, record and an indexed trigger.
 */
package Automation.BDaq;

final class TWaveformAiCtrl 
{
    public static native int Prepare(long objectId);

    public static native int Start(long objectId);

    public static native int Stop(long objectId);
    
    public static native void Release(long objectId);

    /**
     * The boolean result is separate from the data count and last data index, which come back
     * through the two IntByRef arguments.
     */
    public static native boolean GetBufferStatus(long objectId, IntByRef dataCount, IntByRef lastDataIndex);

    /**
     * Returns the count, start time and data marks through the by-reference arguments.
     */
    public static native int GetData(long objectId, int dataSize, int dataCount, Object buffer, 
    	int timeout, IntByRef returnedCount, DoubleByRef startTime, IntByRef dataMarkCount, DataMark[] dataMarks);

    public static native long getBuffer(long objectId);

    public static native int getBufferCapacity(long objectId);

    public static native long getConversion(long objectId);

    public static native long getRecord(long objectId);

    /**
     * The only long getter here with an index argument, choosing which trigger's value to return.
     */
    public static native long getTrigger(long objectId, int index);

}
