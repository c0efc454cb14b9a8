package Automation.BDaq;

/**
 * A mutable holder that lets a call hand a double back through value.
 */
public class DoubleByRef {
    public DoubleByRef(){}
    public DoubleByRef(double v){ this.value = v; }
    public double value;
}
