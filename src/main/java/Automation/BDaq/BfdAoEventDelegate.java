/*
 * Forwards one buffered analog-output event to each registered BfdAoEventListener, holding the
 * listeners lock for the whole pass.
 */
package Automation.BDaq;

import java.util.Iterator;

class BfdAoEventDelegate extends MulticastEventDelegate<BfdAoEventListener>
{
    protected void fireEvent(Object sender, BfdAoEventArgs args)
    {
        synchronized (listeners) {
            Iterator<BfdAoEventListener> iter = listeners.iterator();
            for(;iter.hasNext();)
            {
                iter.next().BfdAoEvent(sender, args);
            }
        }
    }
}
