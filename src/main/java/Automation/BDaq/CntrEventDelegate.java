package Automation.BDaq;

import java.util.Iterator;

/* Counter Event Delegate
 */
class CntrEventDelegate extends MulticastEventDelegate<CntrEventListener> {
    /**
     * Invoke the subscribers
     * @param sender Sender of the event
     * @param args arguments
     */
    protected void fireEvent(Object sender, CntrEventArgs args){
        // Listeners run one after another on the firing thread while the lock on listeners is
        // held.
        synchronized (listeners){ //lock
            Iterator<CntrEventListener> iter = listeners.iterator();
            while(iter.hasNext()){
                iter.next().CntrEvent(sender, args);
            }
        } //unlock
    }
}
