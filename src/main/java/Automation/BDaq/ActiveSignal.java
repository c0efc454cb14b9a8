package Automation.BDaq;

/**
 * Represents the way the signal to trigger the operation various.
 */
public enum ActiveSignal {
	/** Not trigger an operation. */
	ActiveNone,
	/** Trigger an operation on a rising edge. */
	RisingEdge,
	/** Trigger an operation on a falling edge. */
	FallingEdge,
	/** Trigger an operation on a both rising edge and fall edge. */
	BothEdge,
	/** Trigger an operation on a high level. */
	HighLevel,
	/**  Trigger an operation on a low level. */
	LowLevel;

	/**
	 * The ordinal is the integer value, so constants must keep this order; inserting one shifts
	 * every later value.
	 */
	public final int toInt() { return ordinal(); }

	public String toString(){
		return BDaqApi.AdxEnumToString(this);
	}
}
