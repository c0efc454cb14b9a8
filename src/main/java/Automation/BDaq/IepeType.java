package Automation.BDaq;

/**  <summary>The type definition of IEPE variables for AI channels with IEPE feature.</summary>  */
public enum IepeType {
    /**  <summary>The current source is in off state.</summary>  */
    IEPENone,
    /**  <summary>The current source is on, the current is 4mA.</summary>  */
    IEPE4mA,
    /**  <summary>The current source is on, the current is 10mA.</summary>  */
    IEPE10mA,
    /**  <summary>The current source is on, the current is 2mA.</summary>  */
    IEPE2mA;

    /**
     * Ordinal is the code sent to the device, so IEPE2mA is 3 even though it is the smallest
     * current; keep this order.
     */
    public final int toInt() {
        return this.ordinal();
    }
    
    @Override
    public String toString() {
        return BDaqApi.AdxEnumToString(this);
    }
}
