package Automation.BDaq;

//------------------------------------------------------------------------------

abstract class TBfdDoEventDelegate {
	/**
	 * Three-int callback like TBfdAoEventDelegate; no markCount is delivered.
	 */
	abstract public void OnNativeEvent(	int eventId,
                                        int count,
                                        int offset);

}
