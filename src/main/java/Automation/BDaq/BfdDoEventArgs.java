/*
 * Holds one buffered digital-output event: its id, the data offset and the data count.
 */
package Automation.BDaq;

public class BfdDoEventArgs
{
    protected BfdDoEventArgs(EventId id, int offset, int count)
    {
        Id = id;
        Offset = offset;
        Count = count;
    }

    public EventId Id;
    public int Offset;
    public int Count;
}
