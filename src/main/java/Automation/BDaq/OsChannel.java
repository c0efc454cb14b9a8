/*
 * Exposes the settings of one native one-shot counter channel as getters and setters over a handle
 * fixed at construction. Each call goes straight to a TOsChannel static with that handle, so
 * nothing is cached. Enum settings cross as integers: setters send value.toInt(), and getters map
 * the returned code back through Utils. Setters hand the native status to DaqException.xthrow,
 * while getters return the native value unchecked.
 */
package Automation.BDaq;

/**
 * Wraps a one-shot channel handle owned by the native control.
 */
public class OsChannel {
    /**
     * Set once in the constructor; every call hands it to the native side.
     */
    private long m_nativeObj;

    protected OsChannel(long nativeChannel) {
        m_nativeObj = nativeChannel;
    }

    public int getChannel() { return TOsChannel.getChannel(m_nativeObj); }

    public boolean getNoiseFiltered() { return TOsChannel.getNoiseFiltered(m_nativeObj); }
    public void setNoiseFiltered(boolean value) throws DaqException { DaqException.xthrow(TOsChannel.setNoiseFiltered(m_nativeObj, value)); }

    public int getDelayCount() { return TOsChannel.getDelayCount(m_nativeObj); }
    /**
     * In the tests, channel 2 with delay 5000 fires its one-shot event before channel 1 with delay
     * 40000.
     */
    public void setDelayCount(int value) throws DaqException { DaqException.xthrow(TOsChannel.setDelayCount(m_nativeObj, value)); }

    public SignalDrop getClockSource() { return Utils.toSignalDrop(TOsChannel.getClockSource(m_nativeObj)); }
    /**
     * A null value throws NullPointerException in toInt before the native call is made.
     */
    public void setClockSource(SignalDrop value) throws DaqException { DaqException.xthrow(TOsChannel.setClockSource(m_nativeObj, value.toInt())); }

    public SignalPolarity getClockPolarity() { return Utils.toSignalPolarity(TOsChannel.getClockPolarity(m_nativeObj)); }
    public void setClockPolarity(SignalPolarity value) throws DaqException { DaqException.xthrow(TOsChannel.setClockPolarity(m_nativeObj, value.toInt())); }

    public SignalDrop getGateSource() { return Utils.toSignalDrop(TOsChannel.getGateSource(m_nativeObj)); }
    public void setGateSource(SignalDrop value) throws DaqException { DaqException.xthrow(TOsChannel.setGateSource(m_nativeObj, value.toInt())); }

    public SignalPolarity getGatePolarity() { return Utils.toSignalPolarity(TOsChannel.getGatePolarity(m_nativeObj)); }
    public void setGatePolarity(SignalPolarity value) throws DaqException { DaqException.xthrow(TOsChannel.setGatePolarity(m_nativeObj, value.toInt())); }

    public OutSignalType getOutSignal() { return Utils.toOutSignalType(TOsChannel.getOutSignal(m_nativeObj)); }
    public void setOutSignal(OutSignalType value) throws DaqException { DaqException.xthrow(TOsChannel.setOutSignal(m_nativeObj, value.toInt())); }
}
