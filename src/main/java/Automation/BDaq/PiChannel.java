package Automation.BDaq;

/**
 * Wraps a pulse-width meter channel handle owned by the native control.
 */
public class PiChannel {
    private long m_nativeObj;

    protected PiChannel(long nativeChannel) {
        m_nativeObj = nativeChannel;
    }

    public int getChannel() { return TPiChannel.getChannel(m_nativeObj); }

    public boolean getNoiseFiltered() { return TPiChannel.getNoiseFiltered(m_nativeObj); }
    public void setNoiseFiltered(boolean value) throws DaqException { DaqException.xthrow(TPiChannel.setNoiseFiltered(m_nativeObj, value)); }
}
