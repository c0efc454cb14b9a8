package Automation.BDaq;

/**
 * How the channels of a scan are sampled.
 */
public enum SamplingMethod {
    EqualTimeSwitch,
    Simultaneous;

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
