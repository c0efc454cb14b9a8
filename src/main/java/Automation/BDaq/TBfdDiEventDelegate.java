/*
 * Abstract callback with the same four-int signature as TBfdAiEventDelegate: event id, count,
 * offset and mark count.
 */
package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdDiEventDelegate {
	abstract public void OnNativeEvent(	int eventId,
                                        int count,
                                        int offset,
                                        int markCount);
}
