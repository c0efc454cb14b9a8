/*
 * Forwards one buffered digital-output event to each registered BfdDoEventListener, holding the
 * listeners lock for the whole pass.
 */
package Automation.BDaq;

import java.util.Iterator;

class BfdDoEventDelegate extends MulticastEventDelegate<BfdDoEventListener>
{
    protected void fireEvent(Object sender, BfdDoEventArgs args)
    {
        synchronized (listeners) {
            Iterator<BfdDoEventListener> iter = listeners.iterator();
            for(;iter.hasNext();)
            {
                iter.next().BfdDoEvent(sender, args);
            }
        }
    }
}
