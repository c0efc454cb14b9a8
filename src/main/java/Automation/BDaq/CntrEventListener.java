package Automation.BDaq;

/**
 * Counter Event Listener;
 * This interface shall be implemented for receiving counter related events.
 */
public interface CntrEventListener {
    /**
     * Runs on the thread that fires the event, while the delegate holds its listener lock.
     */
    void CntrEvent(Object sender, CntrEventArgs args);
}
