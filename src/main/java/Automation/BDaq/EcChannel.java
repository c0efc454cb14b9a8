/*
 * Holds a native event counter channel handle and forwards every property read or write to
 * TEcChannel with it. Enum values cross as ints, converted back by Utils on reads and by toInt on
 * writes. Each setter passes the native result code to DaqException.xthrow.
 */
package Automation.BDaq;

/**
 * Wraps an event counter channel handle owned by the native control.
 */
public class EcChannel {
    /**
     * Handle set once by the constructor; nothing here frees it.
     */
    private long m_nativeObj;

    /**
     * The constructor is protected, so instances come from this package or subclasses, such as
     * EventCounterCtrl building one per channel.
     */
    protected EcChannel(long nativeChannel) {
        m_nativeObj = nativeChannel;
    }

    public int getChannel() { return TEcChannel.getChannel(m_nativeObj); }

    public boolean getNoiseFiltered() { return TEcChannel.getNoiseFiltered(m_nativeObj); }
    public void setNoiseFiltered(boolean value) throws DaqException { DaqException.xthrow(TEcChannel.setNoiseFiltered(m_nativeObj, value)); }

    /**
     * The clock source round-trips through its int form, using Utils.toSignalDrop on reads and
     * toInt on writes.
     */
    public SignalDrop getClockSource() { return Utils.toSignalDrop(TEcChannel.getClockSource(m_nativeObj)); }
    public void setClockSource(SignalDrop value) throws DaqException { DaqException.xthrow(TEcChannel.setClockSource(m_nativeObj, value.toInt())); }

    public SignalPolarity getClockPolarity() { return Utils.toSignalPolarity(TEcChannel.getClockPolarity(m_nativeObj)); }
    public void setClockPolarity(SignalPolarity value) throws DaqException { DaqException.xthrow(TEcChannel.setClockPolarity(m_nativeObj, value.toInt())); }

    public SignalPolarity getGatePolarity() { return Utils.toSignalPolarity(TEcChannel.getGatePolarity(m_nativeObj)); }
    public void setGatePolarity(SignalPolarity value) throws DaqException { DaqException.xthrow(TEcChannel.setGatePolarity(m_nativeObj, value.toInt())); }

    public boolean getGated() { return TEcChannel.getGated(m_nativeObj); }
    public void setGated(boolean value) throws DaqException { DaqException.xthrow(TEcChannel.setGated(m_nativeObj, value)); }
}
