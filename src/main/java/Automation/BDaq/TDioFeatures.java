/*
 * Read-only static native queries, keyed by objectId, over what a features object reports. It has
 * no setters. Results are boolean support flags, int counts, sizes and codes, long values for
 * masks, sources and similar sets, and ranges returned through MathInterval. The buffered and
 * trigger queries come in matching Di and Do sets of twelve. Within each set, the per-trigger
 * queries take a triggerIndex.
 */
package Automation.BDaq;

final class TDioFeatures {

    public static native boolean getPortProgrammable(long objectId);

    public static native int getChannelCountMax(long objectId);

    public static native int getPortCount(long objectId);

    public static native long getPortsType(long objectId);

    public static native boolean getDiSupported(long objectId);

    public static native boolean getDoSupported(long objectId);

    public static native int getResolution(long objectId);

    public static native int getDataSize(long objectId);

    public static native long getDiDataMask(long objectId);

    public static native boolean getDiNoiseFilterSupported(long objectId);

    public static native long getDiNoiseFilterOfChannels(long objectId);

    /**
     * Returns void, so the range comes back only through the MathInterval the caller passes in,
     * which the native code fills. The caller must create that instance, because a Java method
     * cannot replace the caller's reference.
     */
    public static native void getDiNoiseFilterBlockTimeRange(long objectId, MathInterval value);

    public static native boolean getDiintSupported(long objectId);

    public static native boolean getDiintGateSupported(long objectId);

    public static native boolean getDiCosintSupported(long objectId);

    public static native boolean getDiPmintSupported(long objectId);

    public static native long getDiintTriggerEdges(long objectId);

    public static native long getDiintOfChannels(long objectId);

    public static native long getDiintGateOfChannels(long objectId);

    public static native long getDiCosintOfPorts(long objectId);

    public static native long getDiPmintOfPorts(long objectId);

    public static native long getDiSnapEventSources(long objectId);

    public static native boolean getBufferedDiSupported(long objectId);

    public static native int getDiSamplingMethod(long objectId);

    public static native long getDiConvertClockSources(long objectId);

    /**
     * Uses the same caller-supplied MathInterval pattern as getDiNoiseFilterBlockTimeRange, as do
     * getDoReflectWdtFeedIntervalRange, getDoConvertClockRange and both trigger delay range
     * queries.
     */
    public static native void getDiConvertClockRange(long objectId, MathInterval value);

    public static native boolean getDiRetriggerable(long objectId);

    /**
     * Reports how many triggers there are; the per-trigger queries below select one of them with
     * triggerIndex.
     */
    public static native int getDiTriggerCount(long objectId);

    public static native long getDiTriggerActions(long objectId, int triggerIndex);

    public static native void getDiTriggerDelayRange(long objectId, int triggerIndex, MathInterval value);

    public static native long getDiTriggerSources(long objectId, int triggerIndex);

    public static native int getDiTriggerSourceVrg(long objectId, int triggerIndex);

    /**
     * Among the per-trigger queries, the hysteresis maximum is a double while its step, below, is
     * an int.
     */
    public static native double getDiTriggerHysteresisIndexMax(long objectId, int triggerIndex);

    public static native int getDiTriggerHysteresisIndexStep(long objectId, int triggerIndex);

    public static native long getDoDataMask(long objectId);

    public static native long getDoFreezeSignalSources(long objectId);

    public static native void getDoReflectWdtFeedIntervalRange(long objectId, MathInterval value);

    public static native int getDoPresetValueDepository(long objectId);

    public static native long getDoCircuitSelectableTypes(long objectId);

    public static native boolean getBufferedDoSupported(long objectId);

    public static native int getDoSamplingMethod(long objectId);

    public static native long getDoConvertClockSources(long objectId);

    public static native void getDoConvertClockRange(long objectId, MathInterval value);

    public static native boolean getDoRetriggerable(long objectId);

    /**
     * Mirrors the Di trigger queries above, taking the same kind of triggerIndex.
     */
    public static native int getDoTriggerCount(long objectId);

    public static native long getDoTriggerActions(long objectId, int triggerIndex);

    public static native void getDoTriggerDelayRange(long objectId, int triggerIndex, MathInterval value);

    public static native long getDoTriggerSources(long objectId, int triggerIndex);

    public static native int getDoTriggerSourceVrg(long objectId, int triggerIndex);

    public static native double getDoTriggerHysteresisIndexMax(long objectId, int triggerIndex);

    public static native int getDoTriggerHysteresisIndexStep(long objectId, int triggerIndex);

}
