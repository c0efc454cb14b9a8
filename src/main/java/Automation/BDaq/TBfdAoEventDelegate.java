package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdAoEventDelegate {
	/**
	 * Same shape as the input-side delegates, minus the markCount argument.
	 */
	abstract public void OnNativeEvent(	int eventId,
                                        int count,
                                        int offset);
}
