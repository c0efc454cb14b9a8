package Automation.BDaq;

/**
 * The high and low periods of a pulse, in seconds.
 */
public class PulseWidth {
    public PulseWidth(){}
    public PulseWidth(double hiPeriod, double loPeriod){ HiPeriod = hiPeriod; LoPeriod = loPeriod; }
    public double HiPeriod;
    public double LoPeriod;
}
