/*
 * Forwards the port range, per-port bit maps and section settings of a buffered digital control to
 * TScanPort statics keyed by the stored handle; setters pass the native status to
 * DaqException.xthrow.
 */
package Automation.BDaq;

/**
 * Wraps the scanned ports of a buffered DI/DO control, with their section, count and cycles.
 */
public class ScanPort {
    private long m_nativeObj;

    protected ScanPort(long nativeObj) {
        m_nativeObj = nativeObj;
    }

    public int getPortStart() { return TScanPort.getPortStart(m_nativeObj); }
    public void setPortStart(int value) throws DaqException { DaqException.xthrow(TScanPort.setPortStart(m_nativeObj, value)); }

    public int getPortCount() { return TScanPort.getPortCount(m_nativeObj); }
    public void setPortCount(int value) throws DaqException { DaqException.xthrow(TScanPort.setPortCount(m_nativeObj, value)); }

    /**
     * The map of one port: a byte for each of its 8 bits.
     */
    public byte[] getPortMap(int portIndex) {
        // Always 8 bytes, one per bit of the port; the native side fills this new array, so each
        // call returns a separate array.
        byte[] data = new byte[8];
        TScanPort.getPortMap(m_nativeObj, portIndex, data);
        return data;
    }
    public void setPortMap(int portIndex, byte[] value) throws DaqException { DaqException.xthrow(TScanPort.setPortMap(m_nativeObj, portIndex, value)); }

    public int getSectionLength() { return TScanPort.getSectionLength(m_nativeObj); }
    /**
     * In the tests, section length 3 on a buffered DO sent 3 bytes in one RunOnce, and length 4 on
     * a buffered DI returned 4 bytes to GetData.
     */
    public void setSectionLength(int value) throws DaqException { DaqException.xthrow(TScanPort.setSectionLength(m_nativeObj, value)); }

    public int getSectionCount() { return TScanPort.getSectionCount(m_nativeObj); }
    public void setSectionCount(int value) throws DaqException { DaqException.xthrow(TScanPort.setSectionCount(m_nativeObj, value)); }

    public int getCycles() { return TScanPort.getCycles(m_nativeObj); }
    public void setCycles(int value) throws DaqException { DaqException.xthrow(TScanPort.setCycles(m_nativeObj, value)); }
}
