/*
 * Abstract callback receiving a native event as four ints: event id, channel, count and offset.
 */
package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdCntrEventDelegate {
	abstract public void OnNativeEvent(	int eventId,
                                        int channel,
                                        int count,
                                        int offset);
}
