package Automation.BDaq;

/**
 * AI Channel type.
 */
public enum AiChannelType {
	/** All input channels are single-ended. */
	AllSingleEnded,
	/** All input channels are differential. */
	AllDifferential,
	/** All input channels have the same type: single-ended or differential. */
	AllSeDiffAdj,
	/** All input channels are grouped by 8 per group.
	  * Each group has the same type: single-ended or differential.
	  * But different groups can have different types.
	  */
	MixedSeDiffAdj;

	/**
	 * The ordinal is the integer value, so the declaration order must not change.
	 */
	public final int toInt() { return ordinal(); }
}
