package Automation.BDaq;

/**
 * The product of a device. Unknown ids map to BD_UNKNOWN.
 */
public enum ProductId {
    BD_DEMO(0),
    BD_UNKNOWN(-1);

    private final int value;

    ProductId(int value) {
        this.value = value;
    }

    public final int toInt() {
        return value;
    }

    @Override
    public String toString() {
        return BDaqApi.AdxEnumToString(this);
    }
}
