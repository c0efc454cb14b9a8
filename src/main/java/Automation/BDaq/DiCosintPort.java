package Automation.BDaq;

/** 
The DiCosintPort object represents the relative members of 
digital input COS interrupt port. 
<p>The arguments such as Port and Mask will decide how many port 
or channel number will be used.
*/
public class DiCosintPort 
{
    /**
     * Native port handle; every getter and setter goes through it. Nothing here releases it.
     */
    private long m_nativeObj;

	/**
	 * Protected, so instances come only from a native port handle.
	 */
	protected DiCosintPort(long nativePort)
	{
		m_nativeObj = nativePort;
	}

    /** Gets the port start index.*/
    public int getPort()
    {
        return TDiCosintPort.getPort(m_nativeObj);
    }

    /** Gets the interrupt information of specified port.*/
    public byte getMask()
    {
        return TDiCosintPort.getMask(m_nativeObj);
    }

    /** Sets the interrupt information of specified port.*/
    public void setMask(byte value) throws DaqException
    {
    	DaqException.xthrow(TDiCosintPort.setMask(m_nativeObj, value));
    }
}
