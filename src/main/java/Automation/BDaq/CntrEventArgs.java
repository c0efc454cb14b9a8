/*
 * Carries the event id and counter channel for one counter event.
 */
package Automation.BDaq;

/**
 * EventArgs for counter events
 */
public class CntrEventArgs {
    public EventId  Id;
    public int      Channel;

    protected CntrEventArgs(EventId id, int ch){
        Id = id;
        Channel = ch;
    }
}
