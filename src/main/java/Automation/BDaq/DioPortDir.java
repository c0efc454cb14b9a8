package Automation.BDaq;

/**
 * Direction of the 8 bits of a port, a bit each: 1 is output. Only the low 8 bits count.
 */
public enum DioPortDir {
    Input(0x00),
    LoutHin(0x0F),
    LinHout(0xF0),
    Output(0xFF);

    private final int value;

    DioPortDir(int value) {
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
