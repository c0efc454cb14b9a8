package Automation.BDaq;

/**
 * The output circuit of a digital output port.
 */
public enum DoCircuitType {
    TTL,
    Sink,
    Source,
    Relay;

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
