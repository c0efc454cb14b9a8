package Automation.BDaq;

/** 
 The DeviceInformation structure describes the information of a device.
 <p>The specified DeviceNumber is the priority for locating 
 a device using other attributes. For example, 
 if there are two or more devices connected to the computer,
 and one of them has the DeviceNumber 1, 
 you will get the device information of DeviceNumber 1 even if you specify the Description.
 <p>In the other case, if you set the Description only, 
 the device driver will search a device which matches the Description from the device list. 
 */
 public class DeviceInformation
{
    /** Reserved.*/
    public int ModuleIndex;

    /** The specified Index of devices.*/
    public int DeviceNumber;

    /** Gets the description of the selected device.*/
    public String Description;

    /// <summary>
    /// Gets the setting to be used for access mode, 
    /// it can be either readonly and exclusive.
    /// </summary>
    public AccessMode DeviceMode;

    /**
     * Defaults to ModeWrite access and module index 0, with no description.
     */
    public DeviceInformation(int deviceNumber)
    {
        this(deviceNumber, null, AccessMode.ModeWrite, 0);
    }

    public DeviceInformation(String description)
    {
    	// Device number -1 is passed, so the description is what selects the device.
    	this(-1, description, AccessMode.ModeWrite, 0);
    }

    public DeviceInformation(int deviceNumber, String deviceDesc, AccessMode deviceMode, int moduleIndex)
    {
        this.DeviceNumber = deviceNumber;
        this.DeviceMode = deviceMode;
        this.ModuleIndex = moduleIndex;
        this.Description = deviceDesc;
    }

    @Override
    protected DeviceInformation clone()
    {
        // Field-by-field copy; the Description string and the DeviceMode value are shared, not
        // duplicated.
        return new DeviceInformation(this.DeviceNumber, this.Description, this.DeviceMode, this.ModuleIndex);
    }

	@Override
	public String toString() {
		// Falls back to fixed text when no description is set.
		return Description != null? Description : "No device";
	}
}
