/*
 * Maps each input or output range to the integer code used for it at the device interface. Each
 * constant stores its code, toInt returns it, and lookup turns a code back into a constant. Text
 * for display comes from BDaqApi rather than the constant's name.
 */
package Automation.BDaq;

public enum ValueRange {
    /**
     * The -1 code doubles as lookup's result for any code that no constant carries.
     */
    V_OMIT(-1),
    V_Neg15To15(0),
    V_Neg10To10(1),
    V_Neg5To5(2),
    V_Neg2pt5To2pt5(3),
    V_Neg1pt25To1pt25(4),
    V_Neg1To1(5),
    V_0To15(6),
    V_0To10(7),
    V_0To5(8),
    V_0To2pt5(9),
    V_0To1pt25(10),
    V_0To1(11),
    mV_Neg625To625(12),
    mV_Neg500To500(13),
    mV_Neg312pt5To312pt5(14),
    mV_Neg200To200(15),
    mV_Neg150To150(16),
    mV_Neg100To100(17),
    mV_Neg50To50(18),
    mV_Neg30To30(19),
    mV_Neg20To20(20),
    mV_Neg15To15(21),
    mV_Neg10To10(22),
    mV_Neg5To5(23),
    mV_0To625(24),
    mV_0To500(25),
    mV_0To150(26),
    mV_0To100(27),
    mV_0To50(28),
    mV_0To20(29),
    mV_0To15(30),
    mV_0To10(31),
    mA_Neg20To20(32),
    mA_0To20(33),
    mA_4To20(34),
    mA_0To24(35),
    V_Neg2To2(36),
    V_Neg4To4(37),
    V_Neg20To20(38),
    /**
     * Codes jump from 38 to 32768 here, so the codes are not ordinals and can't be used as indexes
     * into values().
     */
    Jtype_0To760C(32768),
    Ktype_0To1370C(32769),
    Ttype_Neg100To400C(32770),
    Etype_0To1000C(32771),
    Rtype_500To1750C(32772),
    Stype_500To1750C(32773),
    Btype_500To1800C(32774),
    Pt392_Neg50To150(32775),
    Pt385_Neg200To200(32776),
    Pt385_0To400(32777),
    Pt385_Neg50To150(32778),
    Pt385_Neg100To100(32779),
    Pt385_0To100(32780),
    Pt385_0To200(32781),
    Pt385_0To600(32782),
    Pt392_Neg100To100(32783),
    Pt392_0To100(32784),
    Pt392_0To200(32785),
    Pt392_0To600(32786),
    Pt392_0To400(32787),
    Pt392_Neg200To200(32788),
    Pt1000_Neg40To160(32789),
    Balcon500_Neg30To120(32790),
    Ni518_Neg80To100(32791),
    Ni518_0To100(32792),
    Ni508_0To100(32793),
    Ni508_Neg50To200(32794),
    Thermistor_3K_0To100(32795),
    Thermistor_10K_0To100(32796),
    Jtype_Neg210To1200C(32797),
    Ktype_Neg270To1372C(32798),
    Ttype_Neg270To400C(32799),
    Etype_Neg270To1000C(32800),
    Rtype_Neg50To1768C(32801),
    Stype_Neg50To1768C(32802),
    Btype_40To1820C(32803),
    Jtype_Neg210To870C(32804),
    Rtype_0To1768C(32805),
    Stype_0To1768C(32806),
    Ttype_Neg20To135C(32807),
    /**
     * Only these two boundary codes exist as constants; a code strictly between them has no
     * constant of its own.
     */
    UserCustomizedVrgStart(49152),
    UserCustomizedVrgEnd(61440),
    V_ExternalRefBipolar(61441),
    V_ExternalRefUnipolar(61442);

    private final int value;

    ValueRange(int value) {
        this.value = value;
    }

    public final int toInt() {
        return value;
    }

    @Override
    public String toString() {
        // Overrides the default name text, so printing a constant shows whatever
        // BDaqApi.AdxEnumToString returns for it.
        return BDaqApi.AdxEnumToString(this);
    }

    /**
     * Linear scan returning the first constant with a matching code; lookup(39) and lookup(49153)
     * both return V_OMIT because no constant carries those codes.
     */
    public static ValueRange lookup(int type)
    {
        for (ValueRange item : values()) {
            if (item.toInt() == type) {
                return item;
            }
        }
        return V_OMIT;
    }
}
