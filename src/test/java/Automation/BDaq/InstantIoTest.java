package Automation.BDaq;

import static org.junit.Assert.*;
import org.junit.Test;

public class InstantIoTest {
    @Test
    public void aoWriteReadsBackThroughAiAndDoThroughDi() throws Exception {
        InstantAoCtrl ao = new InstantAoCtrl();
        InstantAiCtrl ai = new InstantAiCtrl();
        ao.setSelectedDevice(new DeviceInformation(0));
        ai.setSelectedDevice(new DeviceInformation(0));
        assertEquals(ErrorCode.Success, ao.Write(0, 2.5));
        DoubleByRef v = new DoubleByRef();
        assertEquals(ErrorCode.Success, ai.Read(0, v));
        assertEquals(2.5, v.value, 1e-9);
        assertEquals(ErrorCode.ErrorParamOutOfRange, ao.Write(0, 20.0));
        assertEquals(ErrorCode.ErrorParamOutOfRange, ai.Read(7, 2, new double[2]));

        InstantDoCtrl dout = new InstantDoCtrl();
        InstantDiCtrl din = new InstantDiCtrl();
        dout.setSelectedDevice(new DeviceInformation(0));
        din.setSelectedDevice(new DeviceInformation(0));
        assertEquals(ErrorCode.Success, dout.Write(1, (byte) 0x5A));
        assertEquals(ErrorCode.Success, dout.WriteBit(1, 0, (byte) 1));
        ByteByRef b = new ByteByRef((byte) 0);
        din.Read(1, b);
        assertEquals((byte) 0x5B, b.value);
        din.ReadBit(1, 6, b);
        assertEquals(1, b.value);
    }
}
