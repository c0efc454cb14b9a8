/*
 * Exercises the buffered and waveform analog and digital controls against device 0, relying on its
 * loopback: values written to an output channel or port are read back on the matching input. Each
 * test configures a control and registers listeners whose counters or latches record the events
 * fired. It then checks the returned ErrorCode values, the control states and the data read. Latch
 * waits carry timeouts, so a missing event fails the test instead of hanging it.
 */
package Automation.BDaq;

import static org.junit.Assert.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class BufferedTest {
    /**
     * Writes one value through a fresh instant AO control; the analog tests read it back on the AI
     * channel with the same number.
     */
    private static void writeAo(int ch, double v) throws Exception {
        InstantAoCtrl ao = new InstantAoCtrl();
        ao.setSelectedDevice(new DeviceInformation(0));
        assertEquals(ErrorCode.Success, ao.Write(ch, v));
    }

    @Test
    public void bufferedAiAcquiresRequestedSamplesWithEvents() throws Exception {
        // Channel 0 holds 1.5 and channel 1 holds -2.0, so the interleaved buffer alternates
        // between them and odd index 119 belongs to channel 1.
        writeAo(0, 1.5);
        writeAo(1, -2.0);
        BufferedAiCtrl ai = new BufferedAiCtrl();
        ai.setSelectedDevice(new DeviceInformation(0));
        ai.getScanChannel().setChannelStart(0);
        ai.getScanChannel().setChannelCount(2);
        ai.getScanChannel().setIntervalCount(20);
        ai.getScanChannel().setSamples(60);
        ai.getConvertClock().setRate(2000);
        ai.getTrigger().setSource(SignalDrop.SignalNone);
        // Counts two stops because the first Stopped listener call restarts the acquisition.
        CountDownLatch stopped = new CountDownLatch(2);
        int[] ready = new int[1];
        ErrorCode[] restart = new ErrorCode[1];
        ai.addDataReadyListener((s, e) -> ready[0]++);
        ai.addStoppedListener((s, e) -> {
            // A count still at 2 marks the first stop; Start is called from inside the listener,
            // and its result is checked after the wait.
            if (stopped.getCount() == 2) restart[0] = ai.Start();
            stopped.countDown();
        });
        assertEquals(ErrorCode.Success, ai.Prepare());
        assertEquals(ControlState.Ready, ai.getState());
        // 2 channels × 60 samples = 120.
        assertEquals(120, ai.getBufferCapacity());
        assertEquals(ErrorCode.Success, ai.Start());
        assertEquals(ControlState.Running, ai.getState());
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        assertEquals(ErrorCode.Success, restart[0]);
        assertEquals(ControlState.Stopped, ai.getState());
        // 60 samples / interval 20 = 3 data-ready events per run, and two runs give 6.
        assertEquals(6, ready[0]);
        double[] data = new double[120];
        assertEquals(ErrorCode.Success, ai.GetData(120, data));
        assertEquals(1.5, data[0], 1e-9);
        assertEquals(-2.0, data[119], 1e-9);
        // All 120 samples have already been taken, so asking for one more times out.
        assertEquals(ErrorCode.ErrorDeviceIoTimeOut, ai.GetData(1, data));
        ai.Dispose();
    }

    @Test
    public void waveformAiStreamsSectionsUntilStopped() throws Exception {
        writeAo(0, 3.0);
        WaveformAiCtrl ai = new WaveformAiCtrl();
        ai.setSelectedDevice(new DeviceInformation(0));
        ai.getConversion().setChannelCount(1);
        ai.getConversion().setClockRate(1000);
        ai.getRecord().setSectionLength(10);
        // Section count 0 keeps the acquisition streaming until Stop.
        ai.getRecord().setSectionCount(0);
        CountDownLatch ready = new CountDownLatch(3);
        CountDownLatch stopped = new CountDownLatch(1);
        ai.addDataReadyListener((s, e) -> ready.countDown());
        ai.addStoppedListener((s, e) -> stopped.countDown());
        assertEquals(ErrorCode.Success, ai.Prepare());
        assertEquals(ErrorCode.Success, ai.Start());
        short[] raw = new short[25];
        IntByRef returned = new IntByRef();
        // Waits up to 2000 ms for 25 samples, which spans more than two sections of 10.
        assertEquals(ErrorCode.Success, ai.GetData(25, raw, 2000, returned));
        assertEquals(25, returned.value);
        // The expected code maps -10..10 onto 0..65535: (3 + 10) / 20 × 65535 + 0.5 = 42598.25,
        // truncated to 42598. The mask reads the short as unsigned, since 42598 exceeds 32767.
        assertEquals((int) ((3.0 + 10) / 20 * 65535 + 0.5), raw[24] & 0xFFFF);
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertEquals(ErrorCode.Success, ai.Stop());
        assertTrue(stopped.await(1, TimeUnit.SECONDS));
        ai.Dispose();
    }

    @Test
    public void bufferedAoRunsToStoppedAndLeavesLastValueOnLoopback() throws Exception {
        BufferedAoCtrl ao = new BufferedAoCtrl();
        ao.setSelectedDevice(new DeviceInformation(0));
        ao.getScanChannel().setChannelStart(1);
        ao.getScanChannel().setChannelCount(1);
        ao.getScanChannel().setIntervalCount(2);
        ao.getScanChannel().setSamples(4);
        ao.getConvertClock().setRate(1000);
        java.util.List<EventId> events = new java.util.ArrayList<>();
        CountDownLatch stopped = new CountDownLatch(1);
        ao.addDataTransmittedListener((s, e) -> events.add(e.Id));
        ao.addCacheEmptiedListener((s, e) -> events.add(e.Id));
        ao.addTransitStoppedListener((s, e) -> events.add(e.Id));
        ao.addStoppedListener((s, e) -> stopped.countDown());
        assertEquals(ErrorCode.Success, ao.Prepare());
        // 11.0 is refused with ErrorParamOutOfRange and takes no buffer space, since the next
        // four-value write still succeeds.
        assertEquals(ErrorCode.ErrorParamOutOfRange, ao.SetData(1, new double[] { 11.0 }));
        assertEquals(ErrorCode.Success, ao.SetData(4, new double[] { 1, 2, 3, 4.25 }));
        // The four samples filled the buffer, so even one more is refused.
        assertEquals(ErrorCode.ErrorBufferTooSmall, ao.SetData(1, new double[] { 0 }));
        assertEquals(ErrorCode.Success, ao.Start());
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        // 4 samples at interval 2 give two DataTransmitted events; then the cache empties and the
        // transfer stops.
        assertEquals(java.util.Arrays.asList(EventId.EvtBufferedAoDataTransmitted, EventId.EvtBufferedAoDataTransmitted,
            EventId.EvtBufferedAoCacheEmptied, EventId.EvtBufferedAoTransStopped), events);
        InstantAiCtrl ai = new InstantAiCtrl();
        ai.setSelectedDevice(new DeviceInformation(0));
        DoubleByRef v = new DoubleByRef();
        ai.Read(1, v);
        // The last sample output on AO channel 1 stays on it and reads back through AI channel 1.
        assertEquals(4.25, v.value, 1e-9);
        ao.Dispose();
    }

    @Test
    public void bufferedDoDrivesPortThatBufferedDiScans() throws Exception {
        BufferedDoCtrl dout = new BufferedDoCtrl();
        dout.setSelectedDevice(new DeviceInformation(0));
        dout.getScanPort().setPortStart(2);
        dout.getScanPort().setPortCount(1);
        dout.getScanPort().setSectionLength(3);
        dout.getConvertClock().setRate(1000);
        CountDownLatch stopped = new CountDownLatch(1);
        int[] sent = new int[1];
        dout.addDataTransmittedListener((s, e) -> sent[0] += e.Count);
        dout.addStoppedListener((s, e) -> stopped.countDown());
        assertEquals(ErrorCode.Success, dout.Prepare());
        assertEquals(ErrorCode.Success, dout.SetData(3, new byte[] { 1, 2, 0x3C }));
        assertEquals(ErrorCode.Success, dout.RunOnce());
        assertTrue(stopped.await(1, TimeUnit.SECONDS));
        // The DataTransmitted counts add up to the 3 bytes of one section.
        assertEquals(3, sent[0]);

        BufferedDiCtrl din = new BufferedDiCtrl();
        din.setSelectedDevice(new DeviceInformation(0));
        din.getScanPort().setPortStart(2);
        din.getScanPort().setSectionLength(4);
        CountDownLatch ready = new CountDownLatch(1);
        din.addDataReadyListener((s, e) -> ready.countDown());
        assertEquals(ErrorCode.Success, din.Start());
        byte[] data = new byte[4];
        IntByRef returned = new IntByRef();
        assertEquals(ErrorCode.Success, din.GetData(4, data, 1000, returned));
        assertEquals(4, returned.value);
        // After the DO run, port 2 holds its last byte 0x3C, so every scanned sample is that byte.
        assertArrayEquals(new byte[] { 0x3C, 0x3C, 0x3C, 0x3C }, data);
        assertTrue(ready.await(1, TimeUnit.SECONDS));
        din.Dispose();
        dout.Dispose();
    }

    @Test
    public void uninitialisedControlAndTooSmallBufferAreRefused() throws Exception {
        BufferedAiCtrl ai = new BufferedAiCtrl();
        // Prepare before a device is selected is refused as not initialised.
        assertEquals(ErrorCode.ErrorFuncNotInited, ai.Prepare());
        ai.setSelectedDevice(new DeviceInformation(0));
        ai.getScanChannel().setSamples(10);
        assertEquals(ErrorCode.Success, ai.Prepare());
        // A request for 20 samples into a 10-element array is refused.
        assertEquals(ErrorCode.ErrorBufferTooSmall, ai.GetData(20, new double[10]));
        ai.Dispose();
    }
}
