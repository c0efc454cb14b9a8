/*
 * Delivers a DI snap event to each registered DiSnapEventListener in iteration order, holding the
 * listener-list lock during the calls.
 */
package Automation.BDaq;

import java.util.Iterator;

class DiSnapEventDelegate extends MulticastEventDelegate<DiSnapEventListener>{
	
	protected void fireEvent(Object sender, DiSnapEventArgs args){
        synchronized(listeners){
			Iterator<DiSnapEventListener>iter = listeners.iterator();
			while(iter.hasNext())
				iter.next().DiSnapEvent(sender, args);
		}
	}
}
