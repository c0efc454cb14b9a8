/*
 * Static native getter and setter pairs for three int settings of a record object: section length,
 * section count and cycles.
 */
package Automation.BDaq;

final class TRecord
{
    public static native int getSectionLength(long objectId);

    public static native int setSectionLength(long objectId, int value);

    public static native int getSectionCount(long objectId);

    public static native int setSectionCount(long objectId, int value);

    public static native int getCycles(long objectId);

    public static native int setCycles(long objectId, int value);

}
