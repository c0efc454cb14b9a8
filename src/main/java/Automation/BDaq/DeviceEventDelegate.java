/*
 * Delivers a device event to each registered DeviceEventListener in iteration order, holding the
 * listener-list lock during the calls.
 */
package Automation.BDaq;

import java.util.Iterator;

class DeviceEventDelegate extends MulticastEventDelegate<DeviceEventListener>{
	
	protected void fireEvent(Object sender, DeviceEventArgs args){
        synchronized(listeners){
			Iterator<DeviceEventListener>iter = listeners.iterator();
			while(iter.hasNext())
				iter.next().DeviceEvent(sender, args);
		}
	}
}
