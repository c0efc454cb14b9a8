/*
 * Forwards one buffered counter event to each registered BfdCntrEventListener, holding the
 * listeners lock for the whole pass.
 */
package Automation.BDaq;

import java.util.Iterator;

class BfdCntrEventDelegate extends MulticastEventDelegate<BfdCntrEventListener>
{
    protected void fireEvent(Object sender, BfdCntrEventArgs args)
    {
        synchronized (listeners) {
            Iterator<BfdCntrEventListener> iter = listeners.iterator();
            for(;iter.hasNext();)
            {
                iter.next().BfdCntrEvent(sender, args);
            }
        }
    }
}
