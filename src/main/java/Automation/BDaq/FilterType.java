package Automation.BDaq;

/**  <summary>
    The type definition of method used to filter analog intput signals
    </summary>*/

public enum FilterType {
    /**  <summary>no filtering method is used.</summary>  */
    FilterNone,
    /**  <summary>Low pass filtering method, blocks the signals above the cutoff frequency.</summary>  */
    LowPass,
    /**  <summary>High pass filtering method, pass the signals above the cutoff frequency, which blocks the signals below the cutoff frequency.</summary>  */
    HighPass,
    /**  <summary>Band pass filtering method, pass the signals in the pass-band, which blocks the signals out of the pass band.</summary>  */
    BandPass,
    /**  <summary>Band stop filtering method, block the signals in the stop-band, which passes the signals out of the stop band.</summary>  */
    BandStop;

    
    /**
     * The integer passed on is the declaration position, so FilterNone is 0 and BandStop is 4;
     * keep this order.
     */
    public final int toInt() {
        return ordinal();
    }
    
    /**
     * The text comes from the shared enum lookup in BDaqApi, not from the constant name.
     */
    @Override
    public String toString() {
        return BDaqApi.AdxEnumToString(this);
    }
    
}
