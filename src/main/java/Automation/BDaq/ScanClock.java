/*
 * Forwards the clock source, rate and scan count of a buffered control to TScanClock statics over
 * the stored handle, with no caching.
 */
package Automation.BDaq;

/**
 * Wraps the scan clock of a buffered control: its source, rate and scan count.
 */
public class ScanClock {
    private long m_nativeObj;

    protected ScanClock(long nativeObj) {
        m_nativeObj = nativeObj;
    }

    public SignalDrop getSource() { return Utils.toSignalDrop(TScanClock.getSource(m_nativeObj)); }
    /**
     * The source crosses as its toInt() code and is read back through Utils.toSignalDrop; native
     * errors surface through DaqException.xthrow.
     */
    public void setSource(SignalDrop value) throws DaqException { DaqException.xthrow(TScanClock.setSource(m_nativeObj, value.toInt())); }

    public double getRate() { return TScanClock.getRate(m_nativeObj); }
    public void setRate(double value) throws DaqException { DaqException.xthrow(TScanClock.setRate(m_nativeObj, value)); }

    public int getScanCount() { return TScanClock.getScanCount(m_nativeObj); }
    public void setScanCount(int value) throws DaqException { DaqException.xthrow(TScanClock.setScanCount(m_nativeObj, value)); }
}
