/*
 * Converts raw integer codes from the device layer into this package's enum types, finds items in
 * arrays, and packs or unpacks MapFuncPiece tables to and from a big-endian byte layout. Most
 * converters scan the enum's values() and return a fixed default when no constant carries the
 * code, so an unknown code never throws. A static initializer gets the JVM's Unsafe instance and
 * the array base offsets once, when the class loads, for toAddress to use. toByteArray and
 * toMapFuncPiece share one record layout, so the two must change together.
 */
package Automation.BDaq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import sun.misc.Unsafe;

final class Utils {

    /**
     * Stays null if the static initializer fails; toAddress calls through it.
     */
    public static Unsafe unsafe = null;
    /**
     * Byte distance from the start of an array object to its first element, taken from Unsafe when
     * the class loads; stays 0 if the lookup fails.
     */
    public static long arrayByteBaseOffset = 0;
    /**
     * toAddress reads at this offset to reach slot 0 of a one-element Object[].
     */
    public static long arrayObjectBaseOffset = 0;

    static {
        try {
            // The singleton sits in the private static field theUnsafe, so reflection plus
            // setAccessible is needed to read it.
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = (Unsafe)f.get(null);

            arrayByteBaseOffset = unsafe.arrayBaseOffset(byte[].class);
            arrayObjectBaseOffset = unsafe.arrayBaseOffset(Object[].class);
        }
        catch (Exception e) {
            // The failure is only printed, not rethrown, so the class still loads, but unsafe
            // stays null and toAddress would then throw a NullPointerException.
            e.printStackTrace();
        }
    }

    /**
     * Reinterprets a signed int as an unsigned 32-bit value held in a long: 5 stays 5, -1 becomes
     * 4294967295 (0xFFFFFFFF), and Integer.MIN_VALUE becomes 2147483648.
     */
    public static long normalize(int value) {
        return (value >= 0) ? value : (0xFFFFFFFFL & value);
    }

    // Reads the 32-bit reference stored in an array slot holding the object.
    static long toAddress(Object obj){
        Object[] array = new Object[] {obj};
        // normalize stops the slot's bit pattern from coming out negative when its high bit is
        // set.
        return normalize(unsafe.getInt(array, arrayObjectBaseOffset));
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches; any
     * unmatched code, negatives included, yields ModeRead.
     */
    public static AccessMode toAccessMode(int value) {
        for (AccessMode x : AccessMode.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }

        return AccessMode.ModeRead;
    }

    public static ControlState toControlState(int value) {
        for (ControlState x : ControlState.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }

        return ControlState.Uninited;
    }

    public static ProductId toProductId(int value) {
        for (ProductId x : ProductId.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }

        return ProductId.BD_UNKNOWN;
    }

    public static TerminalBoard toTerminalBoard(int value) {
        for (TerminalBoard x : TerminalBoard.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }
        return TerminalBoard.WiringBoard;
    }

    public static Depository toDepository(int value) {
        for (Depository x : Depository.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }
        return Depository.DepositoryNone;
    }

    /**
     * Starts from AllSingleEnded and replaces it only on a match; break keeps the first match if
     * two constants share a code.
     */
    public static AiChannelType toAiChannelType(int value) {
        AiChannelType ret = AiChannelType.AllSingleEnded;

        for (AiChannelType x : AiChannelType.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static AiSignalType toAiSignalType(int value) {
        // Only two codes are tested, so every other code, valid or not, becomes
        // PseudoDifferential.
        if(value == AiSignalType.SingleEnded.toInt()){
            return AiSignalType.SingleEnded;
        }else if(value == AiSignalType.Differential.toInt()){
            return AiSignalType.Differential;
        }else
        {
            return AiSignalType.PseudoDifferential;
        }
    }

    public static ValueRange toValueRange(int value) {
        // Unknown codes come back as V_OMIT from ValueRange.lookup.
        return ValueRange.lookup(value);
    }

    public static SamplingMethod toSamplingMethod(int value) {
        // Any code other than EqualTimeSwitch's becomes Simultaneous, including codes no constant
        // uses.
        return value == SamplingMethod.EqualTimeSwitch.toInt() ? SamplingMethod.EqualTimeSwitch
                : SamplingMethod.Simultaneous;
    }

    public static FilterType toFilterType(int value) {
        for (FilterType x : FilterType.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }
        return FilterType.FilterNone;
    }

    public static BurnoutRetType toBurnoutRetType(int value) {
        BurnoutRetType ret = BurnoutRetType.Current;

        for (BurnoutRetType x : BurnoutRetType.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static SignalDrop toSignalDrop(int value) {
        SignalDrop ret = SignalDrop.SignalNone;

        for (SignalDrop x : SignalDrop.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static SignalPolarity toSignalPolarity(int value) {
        SignalPolarity ret = SignalPolarity.Negative;

        for (SignalPolarity x : SignalPolarity.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static TriggerAction toTriggerAction(int value) {
        TriggerAction ret = TriggerAction.ActionNone;

        for (TriggerAction x : TriggerAction.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static ActiveSignal toActiveSignal(int value) {
        ActiveSignal ret = ActiveSignal.ActiveNone;

        for (ActiveSignal x : ActiveSignal.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static DioPortDir toDioPortDir(int value) {
        DioPortDir ret = DioPortDir.Input;

        // Only the low 8 bits are compared, so 0x1FF is treated as 0xFF, and a sign-extended byte
        // such as -1 also becomes 0xFF.
        value = 0xFF & value;
        for (DioPortDir x : DioPortDir.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static DoCircuitType toDoCircuitType(int value) {
        DoCircuitType ret = DoCircuitType.TTL;

        for (DoCircuitType x : DoCircuitType.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static EventId toEventId(int value) {
        EventId ret = EventId.EvtPropertyChanged;

        for (EventId x : EventId.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static CounterCapability toCounterCapability(int value) {
        CounterCapability ret = CounterCapability.Primary;

        for (CounterCapability x : CounterCapability.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static CounterCascadeGroup toCounterCascadeGroup(int value) {
        CounterCascadeGroup ret = CounterCascadeGroup.GroupNone;

        for (CounterCascadeGroup x : CounterCascadeGroup.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static FreqMeasureMethod toFreqMeasureMethod(int value) {
        FreqMeasureMethod ret = FreqMeasureMethod.AutoAdaptive;

        for (FreqMeasureMethod x : FreqMeasureMethod.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static CountingType toCountingType(int value) {
        CountingType ret = CountingType.CountingNone;

        for (CountingType x : CountingType.values()) {
            if (x.toInt() == value) {
                ret = x;
                break;
            }
        }

        return ret;
    }

    public static OutSignalType toOutSignalType(int value) {
        for (OutSignalType x : OutSignalType.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }

        return OutSignalType.OutSignalNone;
    }

    public static CouplingType toCouplingType(int value) {
        for (CouplingType x : CouplingType.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }

        return CouplingType.ACCoupling;
    }

    public static IepeType toIepeType(int value) {
        for (IepeType x : IepeType.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }

        return IepeType.IEPENone;
    }

    public static ImpedanceType toImpedanceType(int value) {
        for (ImpedanceType x : ImpedanceType.values()) {
            if (x.toInt() == value) {
                return x;
            }
        }

        return ImpedanceType.Ipd1Momh;
    }

    /**
     * Compares by identity (==), not equals(), so an equal but distinct object is not found;
     * returns the first matching index, or -1 when there is no match or the array is empty.
     */
    public static int indexOf(Object[] A, Object obj) {
        for (int i = 0; i < A.length; i++) {
            if (A[i] == obj) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(int[] A, int obj) {
        for (int i = 0; i < A.length; i++) {
            if (A[i] == obj) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(char[] A, char obj) {
        for (int i = 0; i < A.length; i++) {
            if (A[i] == obj) {
                return i;
            }
        }
        return -1;
    }

    /**
     * size is the table's total byte count; each record starts with its own byte length, which is
     * subtracted after the record is read, so the loop stops once the lengths add up to size or
     * more.
     */
    public static MapFuncPiece[] toMapFuncPiece(int size, byte[] buff) {
        ArrayList<MapFuncPiece> table = new ArrayList<MapFuncPiece>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(buff));

        try {
            while (size > 0) {
                // Record layout, all big-endian: int byte length, int Degree, double UpperLimit,
                // then the coefficient doubles; toByteArray writes the same order.
                int mapSize = in.readInt();

                // The number of coefficient doubles to read is derived from the record's byte
                // length by MapFuncPiece.bytesToCoefLen.
                MapFuncPiece mapPiece = new MapFuncPiece(MapFuncPiece.bytesToCoefLen(mapSize));

                mapPiece.Degree = in.readInt();
                mapPiece.UpperLimit = in.readDouble();

                for (int i = 0; i < mapPiece.Coef.length; i++) {
                    mapPiece.Coef[i] = in.readDouble();
                }

                table.add(mapPiece);

                // A zero length leaves size unchanged, so reading then goes on until the stream
                // runs out.
                size -= mapSize;
            }
        }
        catch (Exception ex) {
        }

        // Any read failure, such as running past the end of buff, silently ends the loop: the
        // pieces finished so far are returned and a partly read piece is dropped, so a short
        // buffer gives a shorter array rather than an error.
        return table.toArray(new MapFuncPiece[0]);
    }

    /**
     * The leading int is the piece's stored Size field, not a value computed here; the reader
     * derives the coefficient count from it, so Size and Coef.length must agree under
     * MapFuncPiece.bytesToCoefLen for a round trip to stay aligned.
     */
    public static byte[] toByteArray(MapFuncPiece[] table) {
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buff);

        try {
            for (int i = 0; i < table.length; i++) {
                out.writeInt(table[i].Size);
                out.writeInt(table[i].Degree);
                out.writeDouble(table[i].UpperLimit);

                for (int j = 0; j < table[i].Coef.length; j++) {
                    out.writeDouble(table[i].Coef[j]);
                }
            }
        }
        catch (Exception ex) {
        }

        // ByteArrayOutputStream does not fail on write, so the catch only swallows a null table or
        // null piece, leaving whatever bytes were written before it.
        return buff.toByteArray();
    }
}
