package Automation.BDaq;

/**
 * The kind of signal a counter drives on its output.
 */
public enum OutSignalType {
    OutSignalNone,
    ChipDefined,
    NegChipDefined,
    PositivePulse,
    NegativePulse,
    ToggledFromLow,
    ToggledFromHigh;

    /**
     * The integer passed on is the declaration position; keep this order.
     */
    public final int toInt() {
        return ordinal();
    }

    @Override
    public String toString() {
        return BDaqApi.AdxEnumToString(this);
    }
}
