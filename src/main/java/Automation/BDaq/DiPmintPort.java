package Automation.BDaq;

/** 
 The DiPmintPort object represents the relative members of 
 digital input PM match interrupt port.
 <p>The arguments such as Port and Mask will decide how many port or channel number will be used.
 */
public final class DiPmintPort 
{
    /**
     * Native port handle used by every accessor. Nothing here releases it.
     */
    private long m_nativeObj;
    
	protected DiPmintPort(long nativePort)
	{
		m_nativeObj = nativePort;
	}

    /** Gets the port start index.*/
    public int getPort()
    {
        return TDiPmintPort.getPort(m_nativeObj);
    }

    /** Gets the interrupt information of specified port.*/
    public byte getMask()
    {
        return TDiPmintPort.getMask(m_nativeObj);
    }

    /** Sets the interrupt information of specified port.*/
    public void setMask(byte value) throws DaqException
    {
    	// Mask and pattern are set by separate native calls, so one can succeed while the other
    	// fails.
    	DaqException.xthrow(TDiPmintPort.setMask(m_nativeObj, value));
    }

    /** Gets the pattern information of specified port.*/
    public byte getPattern()
    {
        return TDiPmintPort.getPattern(m_nativeObj);
    }

    /** Sets the pattern information of specified port.*/
    public void setPattern(byte value) throws DaqException
    {
    	DaqException.xthrow(TDiPmintPort.setPattern(m_nativeObj, value));
    }
}
