package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdDoEventDelegate {
	/**
	 * Three-int callback like TBfdAoEventDelegate; no exValue is delivered.
	 */
	abstract public void OnNativeEvent(	int eventId,
                                        int isBuffered,
                                        int offset);

}
