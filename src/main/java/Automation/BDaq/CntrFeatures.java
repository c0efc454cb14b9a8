/*
 * Read-only view of a device's counter capabilities, backed by a native handle. Nothing is cached:
 * every getter queries TCntrFeatures again. Scalar getters return values directly; array getters
 * fetch a native array and convert it with the matching TArray method; range getters fill a newly
 * created MathInterval passed as an out-parameter; and indexer getters wrap the returned handle in
 * a new indexer object. Members are grouped by the prefixes Ec, Fm, Os, Tmr, Pi, Po and Ud.
 * Deprecated members either forward to their current equivalents or return a fixed false.
 */
package Automation.BDaq;

public class CntrFeatures {

    /**
     * Handle supplied at construction and never changed; all queries go through it.
     */
    private long m_nativeObj;

    // internal use only
    protected CntrFeatures(long nativeFeatures){
        m_nativeObj = nativeFeatures;
    }

    /**
     * CntrCtrlBase treats a value of 0 here as "no counters" and refuses to initialize.
     */
    public int getChannelCountMax(){
        return TCntrFeatures.getChannelCountMax(m_nativeObj);
    }

    public int getResolution() {
        return TCntrFeatures.getResolution(m_nativeObj);
    }

    public int getDataSize() {
        return TCntrFeatures.getDataSize(m_nativeObj);
    }

    /**
     * A new indexer is created on every call, so callers holding one do not share it with later
     * callers.
     */
    public CounterCapabilityIndexer getCapabilities() {
        return new CounterCapabilityIndexer(TCntrFeatures.getCapabilities(m_nativeObj));
    }

    public boolean getNoiseFilterSupported() {
        return TCntrFeatures.getNoiseFilterSupported(m_nativeObj);
    }
    /**
     * The native array is converted to a Java byte array on each call; editing the result does not
     * affect later calls.
     */
    public byte[] getNoiseFilterOfChannels() {
        long nativeArray = TCntrFeatures.getNoiseFilterOfChannels(m_nativeObj);
        return TArray.ToByte(nativeArray, true);
    }

    /**
     * Each clock-source getter wraps a different native query in a new CounterClockSourceIndexer;
     * the Ec, Os and the sample-clock variants must not be mixed up.
     */
    public CounterClockSourceIndexer getEcClockSources() {
        return new CounterClockSourceIndexer(TCntrFeatures.getEcClockSources(m_nativeObj));
    }
    public SignalPolarity[] getEcClockPolarities() {
        long nativeArray = TCntrFeatures.getEcClockPolarities(m_nativeObj);
        return TArray.ToSignalPolarity(nativeArray, true);
    }
    public int[] getEcGateControlOfChannels() {
        long nativeArray = TCntrFeatures.getEcGateControlOfChannels(m_nativeObj);
        return TArray.ToInt32(nativeArray, true);
    }
    public SignalPolarity[] getEcGatePolarities() {
        long nativeArray = TCntrFeatures.getEcGatePolarities(m_nativeObj);
        return TArray.ToSignalPolarity(nativeArray, true);
    }

    public FreqMeasureMethod[] getFmMethods() {
        long nativeArray = TCntrFeatures.getFmMethods(m_nativeObj);
        return TArray.ToFreqMeasureMethod(nativeArray, true);
    }

    public CounterClockSourceIndexer getOsClockSources() {
        return new CounterClockSourceIndexer(TCntrFeatures.getOsClockSources(m_nativeObj));
    }
    public SignalPolarity[] getOsClockPolarities() {
        long nativeArray = TCntrFeatures.getOsClockPolarities(m_nativeObj);
        return TArray.ToSignalPolarity(nativeArray, true);
    }
    public CounterGateSourceIndexer getOsGateSources() {
        return new CounterGateSourceIndexer(TCntrFeatures.getOsGateSources(m_nativeObj));
    }
    public SignalPolarity[] getOsGatePolarities() {
        long nativeArray = TCntrFeatures.getOsGatePolarities(m_nativeObj);
        return TArray.ToSignalPolarity(nativeArray, true);
    }
    public OutSignalType[] getOsOutSignals() {
        long nativeArray = TCntrFeatures.getOsOutSignals(m_nativeObj);
        return TArray.ToOutSignalType(nativeArray, true);
    }
    /**
     * A fresh MathInterval is created and filled by the native call, so the returned object
     * belongs to the caller.
     */
    public MathInterval getOsDelayCountRange() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getOsDelayCountRange(m_nativeObj, x);
        return x;
    }

    public int[] getTmrGateControlOfChannels() {
        long nativeArray = TCntrFeatures.getTmrGateControlOfChannels(m_nativeObj);
        return TArray.ToInt32(nativeArray, true);
    }
    public SignalPolarity[] getTmrGatePolarities() {
        long nativeArray = TCntrFeatures.getTmrGatePolarities(m_nativeObj);
        return TArray.ToSignalPolarity(nativeArray, true);
    }
    public OutSignalType[] getTmrOutSignals() {
        long nativeArray = TCntrFeatures.getTmrOutSignals(m_nativeObj);
        return TArray.ToOutSignalType(nativeArray, true);
    }
    public MathInterval getTmrFrequencyRange() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getTmrFrequencyRange(m_nativeObj, x);
        return x;
    }

    public CounterCascadeGroup[] getPiCascadeGroup() {
        long nativeArray = TCntrFeatures.getPiCascadeGroup(m_nativeObj);
        return TArray.ToCounterCascadeGroup(nativeArray, true);
    }
    public int[] getPoGateControlOfChannels() {
        long nativeArray = TCntrFeatures.getPoGateControlOfChannels(m_nativeObj);
        return TArray.ToInt32(nativeArray, true);
    }
    public SignalPolarity[] getPoGatePolarities() {
        long nativeArray = TCntrFeatures.getPoGatePolarities(m_nativeObj);
        return TArray.ToSignalPolarity(nativeArray, true);
    }
    public OutSignalType[] getPoOutSignals() {
        long nativeArray = TCntrFeatures.getPoOutSignals(m_nativeObj);
        return TArray.ToOutSignalType(nativeArray, true);
    }
    public MathInterval getPoHiPeriodRange() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getPoHiPeriodRange(m_nativeObj, x);
        return x;
    }
    public MathInterval getPoLoPeriodRange() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getPoLoPeriodRange(m_nativeObj, x);
        return x;
    }
    public MathInterval getPoOutCountRange() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getPoOutCountRange(m_nativeObj, x);
        return x;
    }

    public CountingType[] getUdCountingTypes() {
        long nativeArray = TCntrFeatures.getUdCountingTypes(m_nativeObj);
        return TArray.ToCountingType(nativeArray, true);
    }

    public int[] getUdInitialValues() {
        long nativeArray = TCntrFeatures.getUdInitialValues(m_nativeObj);
        return TArray.ToInt32(nativeArray, true);
    }

    public EventId[] getUdSnapEventSources() {
        long nativeArray = TCntrFeatures.getUdSnapEventSources(m_nativeObj);
        return TArray.ToEventId(nativeArray, true);
    }

    /**
     * Same out-parameter pattern as the other range getters, each using a new interval.
     */
    public MathInterval getMeasurementTimeoutRange() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getMeasurementTimeoutRange(m_nativeObj, x);
        return x;
    }
    public MathInterval getUdValueResetTimes() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getUdValueResetTimes(m_nativeObj, x);
        return x;
    }

    public int getTriggerCount() {
        return TCntrFeatures.getTriggerCount(m_nativeObj);
    }
    /**
     * Queries trigger index 0 only; getTriggerCount can report more triggers than this exposes.
     */
    public SignalDrop [] getTriggerSources() {
        long nativeArray = TCntrFeatures.getTriggerSources(m_nativeObj, 0);
        return TArray.ToSignalDrop(nativeArray, true);
    }
    /**
     * Also fixed to trigger index 0, matching getTriggerSources.
     */
    public TriggerAction[] getTriggerActions() {
        long nativeArray = TCntrFeatures.getTriggerActions(m_nativeObj, 0);
        return TArray.ToTriggerAction(nativeArray, true);
    }
    public CounterClockSourceIndexer getEcSampleClockSources() {
        return new CounterClockSourceIndexer(TCntrFeatures.getEcSampleClockSources(m_nativeObj));
    }
    public CounterClockSourceIndexer getPiSampleClockSources() {
        return new CounterClockSourceIndexer(TCntrFeatures.getPiSampleClockSources(m_nativeObj));
    }
    public CounterClockSourceIndexer getPoSampleClockSources() {
        return new CounterClockSourceIndexer(TCntrFeatures.getPoSampleClockSources(m_nativeObj));
    }
    public CounterClockSourceIndexer getUdSampleClockSources() {
        return new CounterClockSourceIndexer(TCntrFeatures.getUdSampleClockSources(m_nativeObj));
    }
    /**
     * Deprecated but still queries native code directly instead of forwarding to another getter.
     */
    @Deprecated
    public MathInterval getNoiseFilterBlockTimeRange() {
        MathInterval x = new MathInterval();
        TCntrFeatures.getNoiseFilterBlockTimeRange(m_nativeObj, x);
        return x;
    }

    /**
     * The deprecated range and array getters from here on just forward to the prefixed versions,
     * so their results always match.
     */
    @Deprecated
    public MathInterval getDelayCountRange(){
        return getOsDelayCountRange();
    }
    @Deprecated
    public MathInterval getTimerFrequencyRange(){
        return  getTmrFrequencyRange();
    }
    @Deprecated
    public CounterCascadeGroup[] getPwmCascadeGroup(){
        return getPiCascadeGroup();
    }
    @Deprecated
    public MathInterval getHiPeriodRange(){
        return getPoHiPeriodRange();
    }
    @Deprecated
    public MathInterval getLoPeriodRange(){
        return getPoLoPeriodRange();
    }
    @Deprecated
    public CountingType[] getCountingTypes(){
        return getUdCountingTypes();
    }
    @Deprecated
    public int[] getInitialValues(){
        return getUdInitialValues();
    }

    /**
     * Reads the same native data as getUdSnapEventSources but converts it to raw ints instead of
     * EventId values.
     */
    @Deprecated
    public int[] getSnapEventSources(){
        long nativeArray = TCntrFeatures.getUdSnapEventSources(m_nativeObj);
        return TArray.ToInt32(nativeArray, true);
    }
    /**
     * These three deprecated checks do no native query and always return false.
     */
    @Deprecated
    public boolean getOneShotEventSupported(){
        return false;
    }
    @Deprecated
    public boolean getTimerEventSupported(){
        return false;
    }
    @Deprecated
    public boolean getOverflowEventSupported(){
        return false;
    }
}
