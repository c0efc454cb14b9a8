/*
 * Forwards one buffered analog-input event to each registered BfdAiEventListener, holding the
 * listeners lock for the whole pass.
 */
package Automation.BDaq;

import java.util.Iterator;

class BfdAiEventDelegate extends MulticastEventDelegate<BfdAiEventListener>
{
    protected void fireEvent(Object sender, BfdAiEventArgs args)
    {
        synchronized (listeners) {
            Iterator<BfdAiEventListener> iter = listeners.iterator();
            for(;iter.hasNext();)
            {
                iter.next().BfdAiEvent(sender, args);
            }
        }
    }
}
