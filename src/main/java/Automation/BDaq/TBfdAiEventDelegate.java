/*
 * Abstract callback whose subclasses receive a native event as four ints: event id, count, offset
 * and mark count.
 */
package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdAiEventDelegate {
	abstract public void OnNativeEvent(	int eventId,
                                        int count,
                                        int offset,
                                        int markCount);

}
