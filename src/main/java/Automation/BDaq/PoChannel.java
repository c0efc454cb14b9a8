/*
 * Reads and writes the settings of one native pulse-width modulator channel through TPoChannel
 * statics keyed by the stored handle, with no caching. Enum settings travel as toInt() codes and
 * come back through Utils, and setters route the native status through DaqException.xthrow.
 */
package Automation.BDaq;

/**
 * Wraps a pulse-width modulator channel handle owned by the native control.
 */
public class PoChannel {
    private long m_nativeObj;

    protected PoChannel(long nativeChannel) {
        m_nativeObj = nativeChannel;
    }

    public int getChannel() { return TPoChannel.getChannel(m_nativeObj); }

    public boolean getNoiseFiltered() { return TPoChannel.getNoiseFiltered(m_nativeObj); }
    public void setNoiseFiltered(boolean value) throws DaqException { DaqException.xthrow(TPoChannel.setNoiseFiltered(m_nativeObj, value)); }

    /** A new PulseWidth filled by the native side on each call. */
    public PulseWidth getPulseWidth() {
        // A fresh object on each call means a value the caller keeps is never overwritten by a
        // later read; the native side fills its two fields in place.
        PulseWidth value = new PulseWidth();
        TPoChannel.getPulseWidth(m_nativeObj, value);
        return value;
    }
    /**
     * In the tests a zero HiPeriod is refused here with a DaqException carrying
     * ErrorPropValueOutOfRange.
     */
    public void setPulseWidth(PulseWidth value) throws DaqException { DaqException.xthrow(TPoChannel.setPulseWidth(m_nativeObj, value)); }

    public boolean getGated() { return TPoChannel.getGated(m_nativeObj); }
    public void setGated(boolean value) throws DaqException { DaqException.xthrow(TPoChannel.setGated(m_nativeObj, value)); }

    public SignalPolarity getGatePolarity() { return Utils.toSignalPolarity(TPoChannel.getGatePolarity(m_nativeObj)); }
    public void setGatePolarity(SignalPolarity value) throws DaqException { DaqException.xthrow(TPoChannel.setGatePolarity(m_nativeObj, value.toInt())); }

    public OutSignalType getOutSignal() { return Utils.toOutSignalType(TPoChannel.getOutSignal(m_nativeObj)); }
    public void setOutSignal(OutSignalType value) throws DaqException { DaqException.xthrow(TPoChannel.setOutSignal(m_nativeObj, value.toInt())); }

    public int getOutCount() { return TPoChannel.getOutCount(m_nativeObj); }
    public void setOutCount(int value) throws DaqException { DaqException.xthrow(TPoChannel.setOutCount(m_nativeObj, value)); }
}
