package Automation.BDaq;

/**
 * Wraps a noise filter channel handle owned by the native control.
 */
public class NosFltChannel {
    private long m_nativeObj;

    protected NosFltChannel(long nativeChannel) {
        m_nativeObj = nativeChannel;
    }

    public int getChannel() { return TNosFltChannel.getChannel(m_nativeObj); }

    public boolean getEnabled() { return TNosFltChannel.getEnabled(m_nativeObj); }
    public void setEnabled(boolean value) throws DaqException { DaqException.xthrow(TNosFltChannel.setEnabled(m_nativeObj, value)); }
}
