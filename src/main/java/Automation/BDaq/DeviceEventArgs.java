/*
 * Carries the EventId of a device event to its listeners.
 */
package Automation.BDaq;

public class DeviceEventArgs{

    public EventId Id;

    protected DeviceEventArgs(EventId id)
    {
        Id = id;
    }
}
