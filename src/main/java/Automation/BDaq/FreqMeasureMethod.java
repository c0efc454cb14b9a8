package Automation.BDaq;

/**  <summary>Specifies the method used to count a signal's frequency for frequency counter.</summary>  */
public enum FreqMeasureMethod {

    /**  <summary>The frequency counter will select the most appropriate counting method automatically.
    When the signal to be counted has a high frequency, it will select the pulse counting method; otherwise, it will select the period inverse method.</summary>  */
    AutoAdaptive,

    /**  <summary>The frequency method that counts the pulses from the unknown signal in a preset time based system clock.</summary>  */
    CountingPulseBySysTime,

    /**  <summary>The frequency method that counts the pulses from the unknown signal in a preset time based on the device's time reference.</summary>  */
    CountingPulseByDevTime,

    /**  <summary>The frequency method that obtains the period of the unknown signal first, then calculates the frequency by inverting the period.</summary>  */
    PeriodInverse;

    /**
     * Ordinal is the value sent to the device, so AutoAdaptive is 0 and PeriodInverse is 3; keep
     * this order.
     */
    public final int toInt() {
        return this.ordinal();
    }
    
    @Override
    public String toString() {
        return BDaqApi.AdxEnumToString(this);
    }
}
