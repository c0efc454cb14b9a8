/*
 * Input coupling coded by ordinal (DC 0, AC 1); toString comes from BDaqApi.AdxEnumToString, not
 * the constant name.
 */
package Automation.BDaq;

public enum CouplingType
{
	DCCoupling,
	ACCoupling;

	public final int toInt()
	{
		return this.ordinal();
	}

	@Override
	public String toString()
	{
		return BDaqApi.AdxEnumToString(this);
	}
}
