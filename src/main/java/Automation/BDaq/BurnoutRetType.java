/*
 * Burnout return choices; toInt gives declaration order, so Current is 0.
 */
package Automation.BDaq;

public enum BurnoutRetType {
    Current, ParticularValue, UpLimit, LowLimit, LastCorrectValue;

    public final int toInt(){return ordinal();}
}
