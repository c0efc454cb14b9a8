package Automation.BDaq;

/** 
 The DiintChannel object represents the relative members of 
 digital input interrupt channel. The arguments such as Channel and Gated 
 will decide how many channel number will be used.
 */
public class DiintChannel 
{
    /**
     * Native channel handle used by every accessor. Nothing here releases it.
     */
    private long m_nativeObj;
    
	protected DiintChannel(long nativeChannel)
	{
		m_nativeObj = nativeChannel;
	}

    /** Gets the channel start index.*/
    public int getChannel()
    {
        return TDiintChannel.getChannel(m_nativeObj);
    }

    /** Gets an bit value that indicates the edge of a active signal's comes as.*/
    public ActiveSignal getTrigEdge()
    {
        // Converts the native integer through Utils.toActiveSignal.
        return Utils.toActiveSignal(TDiintChannel.getTrigEdge(m_nativeObj));
    }

    /** Sets an bit value that indicates the edge of a active signal's comes as.*/
    public void setTrigEdge(ActiveSignal value) throws DaqException
    {
    	// A null value throws NullPointerException at toInt, before any native call.
    	DaqException.xthrow(TDiintChannel.setTrigEdge(m_nativeObj, value.toInt()));
    }

    /** Gets the inverse gated of specified channels.*/
    public boolean getGated()
    {
        return TDiintChannel.getGated(m_nativeObj);
    }

    /** Sets the inverse gated of specified channels.*/
    public void setGated(boolean value) throws DaqException
    {
    	// Each setter is its own native call, so setting several properties is not atomic.
    	DaqException.xthrow(TDiintChannel.setGated(m_nativeObj, value));
    }

    /** Gets the enabled state of a specified channel.*/
    public boolean getEnabled()
    {
        return TDiintChannel.getEnabled(m_nativeObj);
    }

    /** Sets the enabled state of a specified channel.*/
    public void setEnabled(boolean value) throws DaqException
    {
    	DaqException.xthrow(TDiintChannel.setEnabled(m_nativeObj, value));
    }
}
