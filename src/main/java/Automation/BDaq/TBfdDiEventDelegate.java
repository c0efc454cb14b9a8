package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdDiEventDelegate {
	/**
	 * Raw-int callback with the same arguments as TBfdAiEventDelegate.
	 */
	abstract public void OnNativeEvent(	int eventId,
                                        int isBuffered,
                                        int offset,
                                        int exValue);
}
