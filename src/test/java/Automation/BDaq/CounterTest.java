/*
 * Exercises the instant and buffered counter controls against device 0, whose counter channels
 * feed one another. Timer outputs drive the frequency meter and the event and up-down counters,
 * and a pulse-width modulator drives a pulse-width meter on the same channel. The open helper
 * selects the device and the first channel, and listeners with latches capture events under
 * timeouts. Error paths check the ErrorCode returned, or the Error field of the DaqException a
 * setter throws.
 */
package Automation.BDaq;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class CounterTest {
    /**
     * Selects device 0 and the first channel, then returns the same control typed as its subclass
     * so calls can chain.
     */
    static <T extends CntrCtrlBase> T open(T ctrl, int channel) throws Exception {
        ctrl.setSelectedDevice(new DeviceInformation(0));
        ctrl.setChannelStart(channel);
        return ctrl;
    }

    @Test
    public void timerPulseIsMeasuredCountedAndTicks() throws Exception {
        TimerPulseCtrl timer = open(new TimerPulseCtrl(), 0);
        timer.setChannelCount(2);
        timer.getChannels()[0].setFrequency(1000);
        timer.getChannels()[1].setFrequency(20);
        CountDownLatch ticks = new CountDownLatch(1);
        int[] perChannel = new int[2];
        // The latch opens on the second tick of channel 1, about 100 ms in at 20 Hz. By then
        // channel 0, at 50 times the rate, has ticked far more than twice as often.
        timer.addTimerTickListener((sender, args) -> {
            if (++perChannel[args.Channel] == 2 && args.Channel == 1) ticks.countDown();
        });
        FreqMeterCtrl fm = open(new FreqMeterCtrl(), 0);
        EventCounterCtrl ec = open(new EventCounterCtrl(), 0);
        UdCounterCtrl ud = open(new UdCounterCtrl(), 0);
        // The up-down counter starts at 100 and must rise above it while the timer runs.
        ud.getChannels()[0].setInitialValue(100);
        timer.setEnabled(true);
        fm.setEnabled(true);
        ec.setEnabled(true);
        ud.setEnabled(true);
        assertTrue(ticks.await(2, TimeUnit.SECONDS));
        assertTrue(perChannel[0] > 2 * perChannel[1]);
        assertEquals(1000.0, fm.getValue(), 1e-9);
        IntByRef first = new IntByRef(), second = new IntByRef();
        ec.Read(first);
        Thread.sleep(50);
        ec.Read(second);
        // 50 ms at 1000 Hz is about 50 pulses; requiring only 40 leaves slack.
        assertTrue(first.value > 0 && second.value >= first.value + 40);
        ud.Read(first);
        assertTrue(first.value > 100);
        ec.setEnabled(false);
        ec.Read(first);
        Thread.sleep(20);
        ec.Read(second);
        assertEquals(first.value, second.value);
        timer.setEnabled(false);
        // With the timer off, the meter reads 0 and the up-down count stops changing.
        assertEquals(0.0, fm.getValue(), 0);
        ud.Read(first);
        Thread.sleep(20);
        ud.Read(second);
        assertTrue(first.value > 100 && second.value == first.value);
        for (CntrCtrlBase c : new CntrCtrlBase[] { timer, fm, ec, ud }) c.Dispose();
    }

    @Test
    public void pwModulatorIsMeasuredByPwMeter() throws Exception {
        PwModulatorCtrl pwm = open(new PwModulatorCtrl(), 2);
        // With start 2, index 2 still addresses channel 2, because the array has one slot per
        // channel up to getChannelCountMax.
        pwm.getChannels()[2].setPulseWidth(new PulseWidth(0.002, 0.003));
        PwMeterCtrl meter = open(new PwMeterCtrl(), 2);
        pwm.setEnabled(true);
        meter.setEnabled(true);
        PulseWidth pw = new PulseWidth();
        // Read(pw) reads the channel at getChannelStart, here channel 2, so the meter sees the 2
        // ms high and 3 ms low set above.
        assertEquals(ErrorCode.Success, meter.Read(pw));
        assertEquals(0.002, pw.HiPeriod, 1e-12);
        assertEquals(0.003, pw.LoPeriod, 1e-12);
        try {
            pwm.getChannels()[2].setPulseWidth(new PulseWidth(0, 0.003));
            fail();
        } catch (DaqException e) {
            // A zero high period is refused by the setter with ErrorPropValueOutOfRange.
            assertEquals(ErrorCode.ErrorPropValueOutOfRange, e.Error);
        }
        pwm.Dispose();
        meter.Dispose();
    }

    @Test
    public void oneShotAndUpDownSnapshotFireTheirEvents() throws Exception {
        OneShotCtrl os = open(new OneShotCtrl(), 1);
        os.setChannelCount(2);
        os.getChannels()[1].setDelayCount(40000);
        // Start 1 with count 2 covers channels 1 and 2. The shorter delay of 5000 on channel 2
        // fires first, which gives the event order checked below.
        os.getChannels()[2].setDelayCount(5000);
        CountDownLatch shot = new CountDownLatch(2);
        java.util.List<EventId> ids = new java.util.ArrayList<>();
        os.addOneShotListener((sender, args) -> { ids.add(args.Id); shot.countDown(); });
        os.setEnabled(true);
        assertTrue(shot.await(2, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(EventId.EvtCntOneShot2, EventId.EvtCntOneShot1), ids);
        os.Dispose();

        UdCounterCtrl ud = open(new UdCounterCtrl(), 3);
        ud.getChannels()[3].setInitialValue(7);
        CountDownLatch snap = new CountDownLatch(1);
        int[] data = new int[1];
        ud.addUdCntrEventListener((sender, args) -> { data[0] = args.Data[0]; snap.countDown(); });
        ud.setEnabled(true);
        // A timer event id is not accepted as a snapshot source for this counter.
        assertEquals(ErrorCode.ErrorParamNotSpted, ud.SnapStart(EventId.EvtCntTimer0));
        assertEquals(ErrorCode.Success, ud.SnapStart(EventId.EvtUdIndex3));
        assertTrue(snap.await(2, TimeUnit.SECONDS));
        assertEquals(7, data[0]);
        assertEquals(ErrorCode.Success, ud.SnapStop(EventId.EvtUdIndex3));
        ud.Dispose();
    }

    @Test
    public void counterErrorPaths() throws Exception {
        EventCounterCtrl ec = new EventCounterCtrl();
        assertEquals(ErrorCode.ErrorFuncNotInited, ec.Read(new IntByRef()));
        open(ec, 6);
        // Start 6 with 3 channels would need channels 6, 7 and 8, past channel 7, the last one, as
        // the rejected start of 8 shows.
        assertEquals(ErrorCode.ErrorParamOutOfRange, ec.Read(3, new int[3]));
        assertEquals(ErrorCode.ErrorBufferTooSmall, ec.Read(2, new int[1]));
        try {
            ec.setChannelStart(8);
            fail();
        } catch (DaqException e) {
            assertEquals(ErrorCode.ErrorPropValueOutOfRange, e.Error);
        }
        assertEquals(1e6, ec.getFeatures().getTmrFrequencyRange().Max, 0);
        assertEquals(CounterCapability.InstantEventCount, ec.getFeatures().getCapabilities().getItem(0)[1]);
        ec.Dispose();
    }

    /**
     * One flag per channel 0..7; a channel of 8 or more throws ArrayIndexOutOfBoundsException.
     */
    static boolean[] only(int channel) {
        boolean[] map = new boolean[8];
        map[channel] = true;
        return map;
    }

    @Test
    public void bufferedPwModulatorOutputIsMeasuredByBufferedPwMeter() throws Exception {
        BufferedPwMeterCtrl meter = new BufferedPwMeterCtrl();
        meter.setSelectedDevice(new DeviceInformation(0));
        meter.setChannelMap(only(3));
        meter.getRecord().setSectionLength(10);
        // 10 sections of 10 give the meter room for 100 samples, and it is enabled before the
        // modulator starts.
        meter.getRecord().setSectionCount(10);
        meter.setEnabled(true);
        BufferedPwModulatorCtrl pwm = new BufferedPwModulatorCtrl();
        pwm.setSelectedDevice(new DeviceInformation(0));
        pwm.setChannelMap(only(3));
        pwm.setSamples(40);
        // 40 samples at interval 20 give two DataTransmitted events before TransStopped.
        pwm.setIntervalCount(20);
        java.util.List<EventId> events = new java.util.ArrayList<>();
        CountDownLatch stopped = new CountDownLatch(1);
        pwm.addDataTransmittedListener((s, e) -> events.add(e.Id));
        pwm.addTransitStoppedListener((s, e) -> events.add(e.Id));
        pwm.addStoppedListener((s, e) -> stopped.countDown());
        assertEquals(ErrorCode.Success, pwm.Prepare());
        PulseWidth[] widths = new PulseWidth[40];
        // The first 20 widths are 1 ms high and 2 ms low; the last 20 are 3 ms high and 4 ms low.
        for (int k = 0; k < 40; k++) widths[k] = k < 20 ? new PulseWidth(0.001, 0.002) : new PulseWidth(0.003, 0.004);
        assertEquals(ErrorCode.Success, pwm.SetData(3, 40, widths));
        pwm.setEnabled(true);
        assertTrue(stopped.await(2, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(EventId.EvtCoDataTransmitted3, EventId.EvtCoDataTransmitted3,
            EventId.EvtCoTransStopped3), events);
        // Without streaming, the modulator disables itself once all 40 widths are out.
        assertFalse(pwm.getEnabled());
        PulseWidth[] got = new PulseWidth[100];
        for (int k = 0; k < 100; k++) got[k] = new PulseWidth();
        IntByRef returned = new IntByRef();
        assertEquals(ErrorCode.Success, meter.GetData(3, 100, got, 1000, returned, null));
        java.util.List<Double> seen = new java.util.ArrayList<>();
        for (PulseWidth w : got) seen.add(w.HiPeriod);
        assertTrue(seen.indexOf(0.001) >= 0 && seen.indexOf(0.003) > seen.indexOf(0.001)); // the last section too

        meter.setEnabled(false);
        // In streaming mode a single width is written and the modulator keeps running; the meter
        // is restarted with it, reads two samples and checks the second.
        pwm.setStreaming(true);
        assertEquals(ErrorCode.Success, pwm.SetData(3, 1, new PulseWidth[] { new PulseWidth(0.005, 0.006) }));
        pwm.setEnabled(true);
        meter.setEnabled(true);
        assertEquals(ErrorCode.Success, meter.GetData(3, 2, got, 1000, returned, null));
        assertEquals(0.005, got[1].HiPeriod, 1e-12);
        assertEquals(0.006, got[1].LoPeriod, 1e-12);
        meter.Dispose();
        pwm.Dispose();
    }

    @Test
    public void bufferedEventAndUpDownCountersSampleTimerOutputOnMappedChannelsOnly() throws Exception {
        TimerPulseCtrl timer = open(new TimerPulseCtrl(), 5);
        timer.getChannels()[5].setFrequency(10000);
        timer.setEnabled(true);
        BufferedEventCounterCtrl ec = new BufferedEventCounterCtrl();
        ec.setSelectedDevice(new DeviceInformation(0));
        // Only channel 5 is mapped, and 2 sections of 10 give 20 samples before the control stops.
        ec.setChannelMap(only(5));
        ec.getRecord().setSectionLength(10);
        ec.getRecord().setSectionCount(2);
        CountDownLatch stopped = new CountDownLatch(1);
        ec.addStoppedListener((s, e) -> stopped.countDown());
        ec.setEnabled(true);
        assertTrue(stopped.await(2, TimeUnit.SECONDS));
        int[] counts = new int[20];
        IntByRef returned = new IntByRef();
        // Channel 4 is outside the map, so it is refused; 21 samples would also overflow the
        // 20-element array.
        assertEquals(ErrorCode.ErrorParamOutOfRange, ec.GetData(4, 20, counts, 0, returned, null));
        assertEquals(ErrorCode.ErrorBufferTooSmall, ec.GetData(5, 21, counts, 0, returned, null));
        assertEquals(ErrorCode.Success, ec.GetData(5, 20, counts, 0, returned, null));
        // At 10 kHz each sample adds about 10, so counts[19] is near 200.
        for (int k = 0; k < 20; k++) assertEquals(10 * (k + 1), counts[k], 1); // 10 pulses a sample period

        BufferedUdCounterCtrl ud = new BufferedUdCounterCtrl();
        ud.setSelectedDevice(new DeviceInformation(0));
        ud.getChannels()[5].setCountingType(CountingType.DownCount);
        // Counting down from -1, about 10 pulses per sample over 10 samples ends near -1 - 100 =
        // -101.
        ud.getChannels()[5].setInitialValue(-1);
        ud.setChannelMap(only(5));
        ud.getRecord().setSectionLength(10);
        ud.setEnabled(true);
        assertEquals(ErrorCode.Success, ud.GetData(5, 10, counts, 1000, returned, null));
        assertEquals(-101, counts[9], 1);
        ud.Dispose();
        ec.Dispose();
        timer.Dispose();
    }
}
