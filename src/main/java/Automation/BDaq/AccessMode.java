package Automation.BDaq;

/**
 * Represent access modes for opened device.
 */
public enum AccessMode {
	/** Open a device with Read Control mode. */
	ModeRead,
	/** Open a device with Write Control mode. */
	ModeWrite,
	/** Open a device with Reset and Write Control mode. */
	ModeWriteWithReset,
	/** Open a device with Writable Control mode and can be shared. */
	ModeWriteShared;

	/**
	 * The ordinal is the integer value, so reordering or inserting constants changes what each one
	 * means.
	 */
	public final int toInt() { return ordinal(); }

	public String toString(){
		return BDaqApi.AdxEnumToString(this);
	}
}
