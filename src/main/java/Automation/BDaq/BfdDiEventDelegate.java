/*
 * Forwards one buffered digital-input event to each registered BfdDiEventListener, holding the
 * listeners lock for the whole pass.
 */
package Automation.BDaq;

import java.util.Iterator;

class BfdDiEventDelegate extends MulticastEventDelegate<BfdDiEventListener>
{
    protected void fireEvent(Object sender, BfdDiEventArgs args)
    {
        synchronized (listeners) {
            Iterator<BfdDiEventListener> iter = listeners.iterator();
            for(;iter.hasNext();)
            {
                iter.next().BfdDiEvent(sender, args);
            }
        }
    }
}
