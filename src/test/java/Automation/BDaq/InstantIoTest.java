/*
 * Drives the demo device's loopback between instant controls. Analog output values are read back
 * through analog input, and digital output bytes and bits through digital input. Digital output
 * writes also raise digital input interrupt and change-of-state events. Output and input controls
 * each select device 0 separately, so the device carries values between them.
 */
package Automation.BDaq;

import static org.junit.Assert.*;
import org.junit.Test;

public class InstantIoTest {
    @Test
    public void aoWriteReadsBackThroughAiAndDoThroughDi() throws Exception {
        InstantAoCtrl ao = new InstantAoCtrl();
        InstantAiCtrl ai = new InstantAiCtrl();
        // Before setSelectedDevice the output control has no device, so the write reports
        // ErrorFuncNotInited.
        assertEquals(ErrorCode.ErrorFuncNotInited, ao.Write(0, 2.5));
        ao.setSelectedDevice(new DeviceInformation(0));
        ai.setSelectedDevice(new DeviceInformation(0));
        assertEquals(ErrorCode.Success, ao.Write(0, 2.5));
        DoubleByRef v = new DoubleByRef();
        assertEquals(ErrorCode.Success, ai.Read(0, v));
        assertEquals(2.5, v.value, 1e-9);
        assertEquals(ErrorCode.ErrorParamOutOfRange, ao.Write(0, 20.0));
        // Starting at channel 7 with a count of 2 is expected to run past the available channels
        // and be refused.
        assertEquals(ErrorCode.ErrorParamOutOfRange, ai.Read(7, 2, new double[2]));

        InstantDoCtrl dout = new InstantDoCtrl();
        InstantDiCtrl din = new InstantDiCtrl();
        dout.setSelectedDevice(new DeviceInformation(0));
        din.setSelectedDevice(new DeviceInformation(0));
        assertEquals(ErrorCode.Success, dout.Write(1, (byte) 0x5A));
        assertEquals(ErrorCode.Success, dout.WriteBit(1, 0, (byte) 1));
        ByteByRef b = new ByteByRef((byte) 0);
        din.Read(1, b);
        // 0x5A has bit 0 clear, so setting that bit gives 0x5B on port 1.
        assertEquals((byte) 0x5B, b.value);
        // Bit 6 of 0x5B (binary 01011011) is 1.
        din.ReadBit(1, 6, b);
        assertEquals(1, b.value);
    }

    @Test
    public void aiChannelRangeClipsReadingAndSetsRawScaleUnsupportedRangeRefused() throws Exception {
        InstantAoCtrl ao = new InstantAoCtrl();
        InstantAiCtrl ai = new InstantAiCtrl();
        ao.setSelectedDevice(new DeviceInformation(0));
        ai.setSelectedDevice(new DeviceInformation(0));
        AiChannel ch = ai.getChannels()[1];
        try {
            ch.setValueRange(ValueRange.V_Neg1To1);
            fail("unsupported range accepted");
        } catch (DaqException e) { }
        ch.setValueRange(ValueRange.V_0To10);
        // -3 V lies below the 0 to 10 V range, so the scaled reading clips to 0.0.
        ao.Write(1, -3.0);
        short[] raw = new short[1];
        double[] scaled = new double[1];
        assertEquals(ErrorCode.Success, ai.Read(1, 1, raw, scaled));
        assertEquals(0.0, scaled[0], 1e-9);
        ao.Write(1, 5.0);
        ai.Read(1, 1, raw, scaled);
        // 5 V is the middle of 0 to 10 V, so the 16-bit raw code is 65536 / 2 = 32768; the mask
        // reads the short as unsigned.
        assertEquals(32768, raw[0] & 0xFFFF);
        ch.setValueRange(ValueRange.V_Neg10To10);
        ai.getCjc().setValue(30.0);
        assertEquals(30.0, ai.getCjc().getValue(), 1e-9);
    }

    @Test
    public void doWriteFiresDiInterruptAndChangeOfStateWithSnapshot() throws Exception {
        InstantDoCtrl dout = new InstantDoCtrl();
        InstantDiCtrl din = new InstantDiCtrl();
        dout.setSelectedDevice(new DeviceInformation(0));
        din.setSelectedDevice(new DeviceInformation(0));
        dout.Write(0, (byte) 0);
        dout.Write(2, (byte) 0);
        java.util.List<DiSnapEventArgs> got = new java.util.ArrayList<>();
        din.addInterruptListener((s, e) -> got.add(e));
        din.addChangeOfStateListener((s, e) -> got.add(e));
        din.getDiintChannels()[3].setEnabled(true);
        // Mask 0x0F watches only the low nibble of port 2, so writing 0xF0 raises no event while
        // writing 0x01 does.
        din.getDiCosintPorts()[2].setMask((byte) 0x0F);
        assertEquals(ErrorCode.Success, din.SnapStart());
        // The interrupt on channel 3 follows port 0 bit 3, and this change from 0 to 1 produces
        // the first event.
        dout.WriteBit(0, 3, (byte) 1);
        dout.Write(2, (byte) 0xF0);
        dout.Write(2, (byte) 0x01);
        assertEquals(2, got.size());
        assertEquals(EventId.EvtDiintChannel003, got.get(0).Id);
        assertEquals(EventId.EvtDiCosintPort002, got.get(1).Id);
        assertEquals(0x01, got.get(1).PortData[2]);
        din.SnapStop();
        // After SnapStop, neither the falling nor the rising change of bit 3 may add an event.
        dout.WriteBit(0, 3, (byte) 0);
        dout.WriteBit(0, 3, (byte) 1);
        assertEquals(2, got.size());
        try {
            din.getDiintChannels()[0].setTrigEdge(ActiveSignal.HighLevel);
            fail("a level is no interrupt edge");
        } catch (DaqException e) {
            assertEquals(ErrorCode.ErrorPropValueOutOfRange, e.Error);
        }
    }
}
