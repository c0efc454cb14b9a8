/*
 * Storage location coded by ordinal (None 0, OnSystem 1, OnDevice 2); toString comes from
 * BDaqApi.AdxEnumToString.
 */
package Automation.BDaq;

public enum Depository
{
	DepositoryNone,
	DepositoryOnSystem,
	DepositoryOnDevice;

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
