/*
 * Exercises the demo device layer with JUnit. It covers enumerating and opening devices by
 * description or number, board-id changes and their property event, and register writes and reads
 * with their error codes. It also checks static helpers for value ranges, enum parsing and
 * temperature scales, and the selection and cleanup life cycle of an instant DI control.
 */
package Automation.BDaq;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;

public class DeviceTest {

    @Test
    public void deviceInformationAndRegisters() throws Exception {
        ArrayList<DeviceTreeNode> nodes = DeviceCtrl.getInstalledDevices();
        assertEquals(1, nodes.size());
        assertEquals("DemoDevice,BID#0", nodes.get(0).Description);
        // A number of -1 together with a description opens the device by description, and the test
        // expects that to resolve to device number 0.
        DeviceCtrl dev = new DeviceCtrl(-1, "DemoDevice,BID#0", AccessMode.ModeWrite);
        assertEquals(0, dev.getDeviceNumber());
        // The one-element array lets the lambda count events, since a captured local must be
        // effectively final; one board-id set must fire exactly one change.
        final int[] changed = { 0 };
        dev.addPropertyChangedListener((sender, args) -> changed[0]++);
        dev.setBoardId(3);
        assertEquals(3, dev.getBoardId());
        assertEquals(1, changed[0]);
        byte[] data = { 1, 2, 3 };
        assertEquals(ErrorCode.Success, dev.WriteRegister(0, 8, 3, data));
        byte[] back = new byte[3];
        assertEquals(ErrorCode.Success, dev.ReadRegister(0, 8, 3, back));
        assertArrayEquals(data, back);
        // This asks for 4 bytes into the 3-byte buffer, so the size check must refuse it.
        assertEquals(ErrorCode.ErrorBufferTooSmall, dev.ReadRegister(0, 0, 4, back));
        assertEquals(ErrorCode.ErrorBufferIsNull, dev.getHwSpecific("x", (IntByRef) null));
        dev.Cleanup();
        // Number 6 with no description names no installed device, so the control stays
        // uninitialized: register access reports ErrorFuncNotInited and the description reads as
        // empty.
        DeviceCtrl none = new DeviceCtrl(6, null, AccessMode.ModeRead);
        assertEquals(ErrorCode.ErrorFuncNotInited, none.ReadRegister(0, 8, 3, back));
        assertEquals("", none.getDescription());
    }

    @Test
    public void apiHelpers() {
        StringBuffer desc = new StringBuffer();
        MathInterval range = new MathInterval();
        assertEquals(0, BDaqApi.AdxGetValueRangeInformation(ValueRange.V_Neg2pt5To2pt5.toInt(), desc, range, new IntByRef()));
        assertEquals(-2.5, range.Min, 0);
        assertEquals(2.5, range.Max, 0);
        BDaqApi.AdxGetValueRangeInformation(ValueRange.Thermistor_3K_0To100.toInt(), desc, range, new IntByRef());
        assertEquals("0C ~ 100C", desc.toString());
        assertEquals("V_0To10", ValueRange.V_0To10.toString());
        IntByRef value = new IntByRef();
        assertEquals(0, BDaqApi.AdxStringToEnum("Automation.BDaq.ValueRange", "V_0To10", value));
        assertEquals(7, value.value);
        // A reading of 100 converts to 100 * 9 / 5 + 32 = 212 on the Fahrenheit scale.
        assertEquals(212.0, BDaqApi.AdxTranslateTemperatureScale(TemperatureDegree.Fahrenheit.toInt(), 100), 1e-9);
    }

    @Test
    public void controlLifeCycle() throws Exception {
        InstantDiCtrl ctrl = new InstantDiCtrl();
        assertEquals("DemoDevice,BID#0", ctrl.getSupportedDevices().get(0).Description);
        assertFalse(ctrl.getInitialized());
        try {
            // Only device 0 is installed, so selecting 5 must throw with ErrorDeviceNotExist.
            ctrl.setSelectedDevice(new DeviceInformation(5));
            fail();
        } catch (DaqException e) {
            assertEquals(ErrorCode.ErrorDeviceNotExist, e.Error);
        }
        ctrl.setSelectedDevice(new DeviceInformation(0));
        assertTrue(ctrl.getInitialized());
        assertEquals(0, ctrl.getSelectedDevice().DeviceNumber);
        // A missing profile path only has to produce some non-success code.
        assertNotEquals(ErrorCode.Success, ctrl.LoadProfile("/no/such/profile"));
        ctrl.Cleanup();
        assertFalse(ctrl.getInitialized());
        ctrl.Dispose();
    }
}
