package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdAiEventDelegate {
	/**
	 * Receives the event fields as raw ints; the subclass interprets them.
	 */
	abstract public void OnNativeEvent(	int eventId,
                                        int isBuffered,
                                        int offset,
                                        int exValue);

}
