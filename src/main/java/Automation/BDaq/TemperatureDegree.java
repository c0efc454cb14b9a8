/*
 * Four temperature units; toInt returns the ordinal, so reordering constants changes their ints.
 */
package Automation.BDaq;

public enum TemperatureDegree
{
    Celsius,
    Fahrenheit,
    Rankine,
    Kelvin;
    
    public final int toInt(){
    	return super.ordinal();
    }
};
