package Automation.BDaq;

/**
 * <p>Java: class BfdCntrEventArgs</p>
 * <p>C++: typedef struct tagBfdCntrEventArgs 
 *         {
 *             EventId                      Id;
 *             Int32                            Channel;
 *             Int32                            Offset;
 *             Int32                            Count;
 *         } BfdCntrEventArgs;
 * <p>.Net:internal struct BfdCntrEventArgs {}
 * -------------------------------------------------------------------
 * BfdCntrEventArgs is the parameter type of the event handlers that receive
 * notificatons from CntrCtrl.
 */
public class BfdCntrEventArgs
{
    /**
     * Channel says which counter channel raised the event. Fields are public and mutable, and one
     * instance is shared by every listener of a dispatch.
     */
    protected BfdCntrEventArgs(EventId id, int ch, int offset, int count)
    {
        Id = id;
        Channel = ch;
        Offset = offset;
        Count = count;
    }

    /// <summary>
    /// The event id.
    /// </summary>
    public EventId Id;
    /// <summary>
	/// The channel id.
	/// </summary>
    public int Channel;
    /// <summary>
    /// The offset of the current acquired data in CntrCtrl's buffer.
    /// </summary>
    public int Offset;
    /// <summary>
    /// The length of the current acquired data.
    /// </summary>
    public int Count;
}
