/*
 * Plain holder pairing a data index with a source id; both fields are public and mutable.
 */
package Automation.BDaq;

public final class DataMark
{
	public long DataIndex;
	public int SrcId;
}
