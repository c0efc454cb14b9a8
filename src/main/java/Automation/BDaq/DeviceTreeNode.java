package Automation.BDaq;

/**
 A DeviceTreeNode node attributes of the device.
 */
public class DeviceTreeNode
{
    /**
     Gets an integer value used to specify the device.
     */
    public int DeviceNumber;
    
    /**
     * Reserved.
     */
    public int[] ModulesIndex;

    /**
     Gets the device description.
     */
	public String Description;

	@Override
	public String toString() {
		// Returns null when no description was set.
		return Description;
	}
}
