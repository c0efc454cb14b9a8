package Automation.BDaq;

/**
 * Result codes of the native calls. 0 is success, 0xA0000000 and above are errors.
 */
public enum ErrorCode {
    Success(0),
    WarningIntrNotAvailable(0xA0000000),
    WarningParamOutOfRange(0xA0000001),
    WarningPropValueOutOfRange(0xA0000002),
    WarningPropValueNotSpted(0xA0000003),
    ErrorHandleNotValid(0xE0000000),
    ErrorParamOutOfRange(0xE0000001),
    ErrorParamNotSpted(0xE0000002),
    ErrorParamFmtUnexpted(0xE0000003),
    ErrorMemoryNotEnough(0xE0000004),
    ErrorBufferIsNull(0xE0000005),
    ErrorBufferTooSmall(0xE0000006),
    ErrorDataLenExceedLimit(0xE0000007),
    ErrorFuncNotSpted(0xE0000008),
    ErrorEventNotSpted(0xE0000009),
    ErrorPropNotSpted(0xE000000A),
    ErrorPropReadOnly(0xE000000B),
    ErrorPropValueConflict(0xE000000C),
    ErrorPropValueOutOfRange(0xE000000D),
    ErrorPropValueNotSpted(0xE000000E),
    ErrorPrivilegeNotHeld(0xE000000F),
    ErrorPrivilegeNotAvailable(0xE0000010),
    ErrorDriverNotFound(0xE0000011),
    ErrorDriverVerMismatch(0xE0000012),
    ErrorDriverCountExceedLimit(0xE0000013),
    ErrorDeviceNotOpened(0xE0000014),
    ErrorDeviceNotExist(0xE0000015),
    ErrorDeviceUnrecognized(0xE0000016),
    ErrorConfigDataLost(0xE0000017),
    ErrorFuncNotInited(0xE0000018),
    ErrorFuncBusy(0xE0000019),
    ErrorIntrNotAvailable(0xE000001A),
    ErrorDmaNotAvailable(0xE000001B),
    ErrorDeviceIoTimeOut(0xE000001C),
    ErrorSignatureNotMatch(0xE000001D),
    ErrorFuncConflictWithBfdAi(0xE000001E),
    ErrorVrgNotAvailableInSeMode(0xE000001F),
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
