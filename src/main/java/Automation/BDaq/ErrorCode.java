package Automation.BDaq;

/**
 * Result codes of the native calls that this package names or the driver returns. 0 is success.
 */
public enum ErrorCode {
    Success(0),
    ErrorParamOutOfRange(0xE0000001),
    ErrorParamNotSpted(0xE0000002),
    ErrorBufferIsNull(0xE0000005),
    ErrorBufferTooSmall(0xE0000006),
    ErrorPropValueOutOfRange(0xE000000D),
    ErrorDeviceNotExist(0xE0000015),
    ErrorFuncNotInited(0xE0000018),
    ErrorFuncBusy(0xE0000019),
    ErrorDeviceIoTimeOut(0xE000001C),
    ErrorUndefined(0xE000FFFF);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public final int toInt() {
        return value;
    }

    /**
     * Unknown codes yield ErrorUndefined.
     */
    public static ErrorCode lookup(int code) {
        for (ErrorCode item : values()) {
            if (item.toInt() == code) {
                return item;
            }
        }
        return ErrorUndefined;
    }

    /**
     * Some controls keep the native int result in a long; its low 32 bits are the code.
     */
    public static ErrorCode lookup(long code) {
        return lookup((int) code);
    }
}
