package Automation.BDaq;

import java.lang.reflect.Method;

/**
 * BDaqApi is the static class of miscellaneous functions of BioDAQ.
 */
public final class BDaqApi
{
    static {
        // Loads the native library and caches its IDs before any native method of this class can
        // run. A missing library fails class initialization.
        System.loadLibrary("biodaq");
        DaqNavi4InitIDs();
        _cref_count = 0;
    }
    private static native void DaqNavi4InitIDs();
    /**
     * Counts init() calls. It is only ever incremented in this class.
     */
    static int _cref_count;
    static void init() { ++_cref_count; }

    /**
     * VALUE_RANGE_DESC_MAX_LEN also sizes the text buffer and bufLen in AdxEnumToString(Enum).
     */
    public static final int DEVICE_DESC_MAX_LEN        = 64;
    public static final int VALUE_RANGE_DESC_MAX_LEN   = 256;
    public static final int SIGNAL_DROP_DESC_MAX_LEN   = 256;
    public static final int MAX_AI_CH_COUNT            = 128;
    public static final int MAX_AO_CH_COUNT            = 128;
    public static final int MAX_DIO_PORT_COUNT         = 32;
    public static final int MAX_CNTR_CH_COUNT          = 8;
    public static final int MAX_TRIG_COUNT             = 4;
    public static final int MAX_DIO_TRIG_COUNT         = 2;

    /**
     * This method is used to get linkage information from the system AdxLinkDB.
     * @param deviceNum device number
     * @param index     index of the device's linkage info
     * @param type      an output parameter for device type which is represented by @see essentialDeviceType
     * @param info      an output parameter for detail general information
     * @param size      an output parameter
     * @return specific error code for failure diagnoses.
     */
    public static native int AdxDeviceGetLinkageInfo(
        int deviceNum,
        int index,
        IntByRef type,
        StringBuffer info,
        IntByRef size);

    /**
     * This method is used to get information of the specified value range.
     * @param vr                 a specified analog value range.
     * @param description        an output parameter to receive the value range's description.
     * @param range              an output parameter to receive the value range's interval.
     * @param samplingMethodCount value range's sampling method count
     * @return an error code. 0 indicates success, otherwise failure.
     */
    public static native int AdxGetValueRangeInformation(
        int vr,
        StringBuffer description,
        MathInterval range,
        IntByRef samplingMethodCount);

    /**
     * This method is used to get information of the specified signal connection.
     * @param sc                  a specified signal connection.
     * @param description         an output parameter to receive the signal connection's description.
     * @param terminalResistCount count of terminal resists
     * @return an error code. 0 indicates success, otherwise failure.
     */
    public static native int AdxGetSignalConnectionInformation(
        int sc,
        StringBuffer description,
        IntByRef terminalResistCount);

    /**
    * This method is used to translate the temperature between Temperature.Celsius and Temperature.Fahrenheit.
    * @param targetScale       temperature target scale.
    * @param sourceTemperature temperature source value.
    * @return the value after translation.
    */
    public static native double AdxTranslateTemperatureScale(
        int targetScale,
        double sourceTemperature);

    /**
     * This method is used to translate the text of an enumeration
     * item into the enumeration value.
     * For example, it can translate "Norm_Bipolar_10V"
     * into @see ValueRange.Norm_Bipolar_10V
     * @param enumName the enumeration type name.
     * @param text an enumerated element name as input string.
     * @param obj an output parameter for the enumerated value.
     * @return an error code. 0 indicates success, otherwise failure.
     */
  public static native int AdxStringToEnum(
      String enumName, String text, IntByRef obj);

  /**
   * This method is used to translate the enum value to of text.
   * for example, it can translate {@link ValueRange#Norm_Bipolar_10V}
   * to "Norm_Bipolar_10V"
   * @param enumName the enumeration type name.
   * @param value the enumerated value.
   * @param bufLen caller-preallocated buffer length of the input text
   * @param text an output parameter for the enumerated name.
   * @return an error code. 0 indicates success, otherwise failure.
   */
  public static native int AdxEnumToString(
      String enumName, int value, int bufLen, StringBuffer text);

  /**
   * This method is used to translate an enumeration value to its text.
   * If the translation fails, the name of the enumeration constant is returned.
   * @param enumValue the enumeration value to translate.
   * @return the description of the enumerated value.
   */
  public static String AdxEnumToString(Enum enumValue)
  {
      // Capacity reserved up front. The same length is passed to the native call as bufLen.
      StringBuffer str = new StringBuffer(VALUE_RANGE_DESC_MAX_LEN);
      // Starts as a failure code, so if reflection throws, the constant's name is returned
      // instead.
      int ret = ErrorCode.ErrorParamNotSpted.toInt();

      try
      {
          Class<?> enumClass = enumValue.getClass();
          // The enum must declare a public no-argument toInt(). Otherwise getMethod throws, the
          // exception is swallowed below, and the name fallback is used.
          Method toIntMethod = enumClass.getMethod("toInt",null);
          int intValue = (Integer)toIntMethod.invoke(enumValue,null);
          // The fully qualified Java class name is passed as enumName, for example
          // "Automation.BDaq.ValueRange".
          ret = AdxEnumToString(enumClass.getName(), intValue, VALUE_RANGE_DESC_MAX_LEN, str);
      }
      catch (Exception e) 
      {
      }

      // Any non-success code or caught exception falls back to name(). A null enumValue ends in a
      // NullPointerException here.
      return (ret == ErrorCode.Success.toInt())
        ? str.toString()
        : enumValue.name();
  }
}
