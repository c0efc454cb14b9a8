import Automation.BDaq.*;

/** Lists the devices, opens device 0 and prints its information. */
public class Example {
    public static void main(String[] args) throws Exception {
        for (DeviceTreeNode node : DeviceCtrl.getInstalledDevices())
            System.out.println("device " + node.DeviceNumber + ": " + node.Description);
        DeviceCtrl dev = new DeviceCtrl(0, null, AccessMode.ModeWrite);
        System.out.println("description " + dev.getDescription() + ", product " + dev.getProductId()
                + ", driver " + dev.getDriverVersion() + ", location " + dev.getLocation()
                + ", base address " + Long.toHexString(dev.getBaseAddresses()[0])
                + ", interrupt " + dev.getInterrupts()[0]);
        dev.Cleanup();
    }
}
