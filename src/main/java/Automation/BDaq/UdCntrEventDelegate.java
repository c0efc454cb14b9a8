/*
 * Delivers one event to each registered UdCntrEventListener in iteration order, holding the lock
 * on listeners for the whole delivery.
 */
package Automation.BDaq;

import java.util.Iterator;

class UdCntrEventDelegate extends MulticastEventDelegate<UdCntrEventListener>
{
	protected void fireEvent(Object sender, UdCntrEventArgs args)
	{
		synchronized (listeners)
		{
			Iterator<UdCntrEventListener> iter = listeners.iterator();
			while (iter.hasNext())
			{
				iter.next().UdCntrEvent(sender, args);
			}
		}
	}
}
