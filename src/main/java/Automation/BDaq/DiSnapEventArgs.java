package Automation.BDaq;

public class DiSnapEventArgs{

    public EventId Id;

    /** Gets or sets the start relative index of port which raises the event */
    public int SrcNum;

    /** Gets or sets the number of port */
    public int Length;

    /** Gets or sets a value indicate the port data */
    public byte[] PortData;
    
    /**
     * portData is kept by reference, not copied.
     */
    protected DiSnapEventArgs(EventId id, int srcNum, int length, byte[] portData)
    {
        this.Id = id;
        this.SrcNum = srcNum;
        this.Length = length;
        this.PortData = portData;
    }
}
