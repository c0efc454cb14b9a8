/*
 * Shows device 0 first through a DeviceCtrl opened in write mode, which supplies identity and
 * resource data and is then cleaned up. After that, four instant controls are each bound to the
 * same device through their own DeviceInformation. Every output is written before the matching
 * input is read, so each printed read can be compared with the value set just before it.
 */
import Automation.BDaq.*;

/** Lists the devices, opens device 0, prints its information and reads AO and DO back through AI and DI. */
public class Example {
    public static void main(String[] args) throws Exception {
        // Every installed device is listed, not only device 0, so the number used below can be
        // checked against this list.
        for (DeviceTreeNode node : DeviceCtrl.getInstalledDevices())
            System.out.println("device " + node.DeviceNumber + ": " + node.Description);
        DeviceCtrl dev = new DeviceCtrl(0, null, AccessMode.ModeWrite);
        // Only the first base address, in hex, and the first interrupt are printed.
        System.out.println("description " + dev.getDescription() + ", product " + dev.getProductId()
                + ", driver " + dev.getDriverVersion() + ", location " + dev.getLocation()
                + ", base address " + Long.toHexString(dev.getBaseAddresses()[0])
                + ", interrupt " + dev.getInterrupts()[0]);
        dev.Cleanup();

        InstantAoCtrl ao = new InstantAoCtrl();
        ao.setSelectedDevice(new DeviceInformation(0));
        ao.Write(0, 2.5);
        InstantAiCtrl ai = new InstantAiCtrl();
        ai.setSelectedDevice(new DeviceInformation(0));
        DoubleByRef volts = new DoubleByRef();
        ai.Read(0, volts);
        System.out.println("AI 0 reads " + volts.value + " V (AO 0 was set to 2.5 V)");
        InstantDoCtrl dout = new InstantDoCtrl();
        dout.setSelectedDevice(new DeviceInformation(0));
        // 0x5A is 0101 1010 in binary, so it sets bits 1, 3, 4 and 6 of port 0.
        dout.Write(0, (byte) 0x5A);
        InstantDiCtrl din = new InstantDiCtrl();
        din.setSelectedDevice(new DeviceInformation(0));
        ByteByRef port = new ByteByRef((byte) 0);
        din.Read(0, port);
        // The 0xFF mask turns the signed byte into 0 to 255 before hex formatting; without it, a
        // byte such as 0x9A would print as ffffff9a.
        System.out.println("DI port 0 reads 0x" + Integer.toHexString(port.value & 0xFF) + " (DO port 0 was set to 0x5a)");
        // Every control created above is disposed on its own.
        ao.Dispose();
        ai.Dispose();
        dout.Dispose();
        din.Dispose();
    }
}
