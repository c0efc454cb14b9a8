package Automation.BDaq;

/**
 * <p>Java: class BfdAiEventArgs</p>
 * <p>C++: typedef struct tagBfdAiEventArgs 
 *         {
 *             EventId                      Id;
 *             Int32                            Offset;
 *             Int32                            Count;
 *             Int32                            MarkCount;
 *         } BfdAiEventArgs;
 * <p>.Net:internal struct BfdAiEventArgs {}
 * -------------------------------------------------------------------
 * BfdAiEventArgs is the parameter type of the event handlers that receive
 * notificatons from AiCtrl.
 */
public class BfdAiEventArgs
{
    /**
     * The order is offset before count. The native callback receives count first, so the caller
     * swaps them.
     */
    protected BfdAiEventArgs(EventId id, int offset, int count, int markCount)
    {
        Id = id;
        Offset = offset;
        Count = count;
        MarkCount = markCount;
    }

    /// <summary>
    /// The event id.
    /// </summary>
    public EventId Id;
    /// <summary>
    /// The offset of the acquired data values in AiCtrl's buffer.
    /// </summary>
    public int Offset;
    /// <summary>
    /// The count of available data.
    /// </summary>
    public int Count;
    /// <summary>
    /// The count of acquired data starting from a certain sample mark.
    /// </summary>
    public int MarkCount;
}
