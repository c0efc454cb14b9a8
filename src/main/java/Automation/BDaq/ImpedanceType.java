package Automation.BDaq;

/**  <summary>The type definition of impedance for the AI channels of DAQ device. It can be configured per AI channel which support this feature.   </summary>  */
public enum ImpedanceType {
    /**  <summary>The channel impedance is 1M Ohm.</summary>  */
    Ipd1Momh,
    /**  <summary>The channel impedance is 50 Ohm.</summary>  */
    Ipd50omh;

    /**
     * Ordinal is the code sent to the device: Ipd1Momh is 0 and Ipd50omh is 1.
     */
    public final int toInt() {
        return this.ordinal();
    }
    
    /**
     * Text comes from the shared BDaqApi lookup rather than the constant name.
     */
    @Override
    public String toString() {
        return BDaqApi.AdxEnumToString(this);
    }
}
