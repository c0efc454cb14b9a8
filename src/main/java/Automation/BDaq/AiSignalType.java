package Automation.BDaq;

/**
 * AI channel signal type (connection type).
 */
public enum AiSignalType {
	/** Single Ended (SE). */
	SingleEnded,
	/** Differential Mode (DIFF). */
	Differential,
	PseudoDifferential;

	/**
	 * The ordinal is the integer value, so keep constants in this order.
	 */
	public final int toInt() { return ordinal(); }

	public String toString(){
		return BDaqApi.AdxEnumToString(this);
	}
}
