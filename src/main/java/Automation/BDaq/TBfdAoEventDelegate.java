package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdAoEventDelegate {
	/**
	 * Same shape as the input-side delegates, minus the exValue argument.
	 */
	abstract public void OnNativeEvent(	int eventId,
                                        int isBuffered,
                                        int offset);
}
