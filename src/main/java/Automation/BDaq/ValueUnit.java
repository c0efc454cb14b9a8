/*
 * Lists measurement units; toInt returns the declaration position, so reordering the constants
 * changes their codes.
 */
package Automation.BDaq;

public enum ValueUnit {
    Kilovolt,
    Volt,
    Millivolt,
    Microvolt,
    Kiloampere,
    Ampere,
    Milliampere,
    Microampere,
    CelsiusUnit;

    public final int toInt() {
        return ordinal();
    }
}
