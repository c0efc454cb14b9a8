/*
 * Holds one buffered digital-input event: its id, the data offset, the data count and the mark
 * count, all set by the constructor.
 */
package Automation.BDaq;

public class BfdDiEventArgs
{
    protected BfdDiEventArgs(EventId id, int offset, int count, int markCount)
    {
        Id = id;
        Offset = offset;
        Count = count;
        MarkCount = markCount;
    }

    public EventId Id;
    public int Offset;
    public int Count;
    public int MarkCount;
}
