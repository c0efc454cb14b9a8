package Automation.BDaq;

/**
 * A mutable holder that lets a call hand an int back through value.
 */
public class IntByRef {
    public IntByRef(){}
    public IntByRef(int v){ this.value = v; }
    public int value;
}
