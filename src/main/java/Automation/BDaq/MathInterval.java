package Automation.BDaq;

/**
 * An interval filled in by the native side: its type (bounded, unbounded...) and its limits.
 */
public class MathInterval {
    public int Type;
    public double Min;
    public double Max;
}
