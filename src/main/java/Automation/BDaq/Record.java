/*
 * Forwards the record settings of a buffered control to TRecord statics over the stored handle;
 * setters report native errors through DaqException.xthrow.
 */
package Automation.BDaq;

/**
 * Wraps the record settings of a buffered control: section length, section count and cycles.
 */
public class Record {
    private long m_nativeObj;

    protected Record(long nativeObj) {
        m_nativeObj = nativeObj;
    }

    public int getSectionLength() { return TRecord.getSectionLength(m_nativeObj); }
    public void setSectionLength(int value) throws DaqException { DaqException.xthrow(TRecord.setSectionLength(m_nativeObj, value)); }

    public int getSectionCount() { return TRecord.getSectionCount(m_nativeObj); }
    /**
     * In the tests, length 10 with count 2 gave 20 samples and then a Stopped event, while count 0
     * kept a waveform control streaming until Stop.
     */
    public void setSectionCount(int value) throws DaqException { DaqException.xthrow(TRecord.setSectionCount(m_nativeObj, value)); }

    public int getCycles() { return TRecord.getCycles(m_nativeObj); }
    public void setCycles(int value) throws DaqException { DaqException.xthrow(TRecord.setCycles(m_nativeObj, value)); }
}
