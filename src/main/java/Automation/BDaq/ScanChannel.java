/*
 * Forwards the channel range, interval count and sample count of a buffered control to
 * TScanChannel statics; setters raise native errors through DaqException.xthrow.
 */
package Automation.BDaq;

/**
 * Wraps the scan channel settings of a buffered control: the channels scanned and the samples.
 */
public class ScanChannel {
    private long m_nativeObj;

    protected ScanChannel(long nativeObj) {
        m_nativeObj = nativeObj;
    }

    public int getChannelStart() { return TScanChannel.getChannelStart(m_nativeObj); }
    public void setChannelStart(int value) throws DaqException { DaqException.xthrow(TScanChannel.setChannelStart(m_nativeObj, value)); }

    public int getChannelCount() { return TScanChannel.getChannelCount(m_nativeObj); }
    public void setChannelCount(int value) throws DaqException { DaqException.xthrow(TScanChannel.setChannelCount(m_nativeObj, value)); }

    public int getIntervalCount() { return TScanChannel.getIntervalCount(m_nativeObj); }
    public void setIntervalCount(int value) throws DaqException { DaqException.xthrow(TScanChannel.setIntervalCount(m_nativeObj, value)); }

    public int getSamples() { return TScanChannel.getSamples(m_nativeObj); }
    /**
     * In the tests, 2 channels with 60 samples gave a buffer capacity of 120, and an interval
     * count of 20 gave 60 / 20 = 3 data-ready events per run.
     */
    public void setSamples(int value) throws DaqException { DaqException.xthrow(TScanChannel.setSamples(m_nativeObj, value)); }
}
