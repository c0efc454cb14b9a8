package Automation.BDaq;

/**
 * AI features. The property of this class will be different for different
 * device model. And used to indicate what functions the device supports.
 */
public final class AiFeatures{

	/**
	 * Native features handle; every getter reads through it and nothing here is cached.
	 */
	private long m_nativeObj;

	protected AiFeatures(long nativeFeatures){
		m_nativeObj = nativeFeatures;
	}

	/** Gets the resolution of the analog input. */
	public int getResolution(){
		return TAiFeatures.getResolution(m_nativeObj);
	}


	/** Gets the bit width of sampled data. */
	public int getDataSize(){
		return TAiFeatures.getDataSize(m_nativeObj);
	}

	/** Gets the bit mask of sampled data. */
	public int getDataMask(){
		return TAiFeatures.getDataMask(m_nativeObj);
	}

	/** Gets the resolution of counter for synchronous AI, unit: second. */
	public double getTimestampResolution(){
		return TAiFeatures.getTimestampResolution(m_nativeObj);
	}

	/** Get the count of the max channel in this device. */
	public int getChannelCountMax(){
		return TAiFeatures.getChannelCountMax(m_nativeObj);
	}

	/** Gets the channel type of the device. */
	@Deprecated
	public AiChannelType getChannelType(){
		int chType = TAiFeatures.getChannelType(m_nativeObj);
		return Utils.toAiChannelType(chType);
	}

	/** Gets the overall value range flag of the device. */
	public boolean getOverallValueRange(){
		return TAiFeatures.getOverallValueRange(m_nativeObj);
	}

	/** Gets value ranges supported in the device. */
	public ValueRange[] getValueRanges(){
		long nativeArray = TAiFeatures.getValueRanges(m_nativeObj);
		// Each array getter converts a fresh native array on every call, so callers should keep
		// the result rather than call repeatedly.
		return TArray.ToValueRange(nativeArray, true);
	}

	/** Indicate if burn-out detection is supported. */
	public boolean getBurnoutDetectSupported(){
		// Support is judged only by whether a native array comes back at all, not by its contents.
		long nativeArray = TAiFeatures.getBurnoutReturnTypes(m_nativeObj);
		// The array is released here because nothing converts it, unlike the other array getters.
		if(nativeArray != 0)
			TArray.Dispose(nativeArray);

		if(nativeArray != 0)
			return true;
		else
			return false;
	}

	/** Gets the burnout return type of the device. */
	public BurnoutRetType[] getBurnoutReturnTypes(){
		long nativeArray = TAiFeatures.getBurnoutReturnTypes(m_nativeObj);
		return TArray.ToBurnoutRetType(nativeArray, true);
	}

	/** Gets the signal types of all the analog input channels. */
	public AiSignalType[] getConnectionTypes(){
		long nativeArray = TAiFeatures.getConnectionTypes(m_nativeObj);
		return TArray.ToAiSignalType(nativeArray, true);
	}

	/** Gets the overall connection flag of the device. */
	public boolean getOverallConnection(){
		return TAiFeatures.getOverallConnection(m_nativeObj);
	}

	/** Gets coupling type supported by the device. */
	public CouplingType[] getCouplingTypes(){
		long nativeArray = TAiFeatures.getCouplingTypes(m_nativeObj);
		return TArray.ToCouplingType(nativeArray, true);
	}

	/** Gets IEPE type supported by the device. */
	public IepeType[] getIepeTypes(){
		long nativeArray = TAiFeatures.getIepeTypes(m_nativeObj);
		return TArray.ToIepeType(nativeArray, true);
	}

	/** Gets impedance supported by the device. */
	public ImpedanceType[] getImpedanceTypes(){
		long nativeArray = TAiFeatures.getImpedanceTypes(m_nativeObj);
		return TArray.ToImpedanceType(nativeArray, true);
	}

	/** Get filter type supported by the device. */
	public FilterType[] getFilterTypes(){
		long nativeArray = TAiFeatures.getFilterTypes(m_nativeObj);
		return TArray.ToFilterType(nativeArray, true);
	}

	/** Get the cutoff frequency range of the 1st filter. */
	public MathInterval getFilterCutoffFreqRange(){
		// The native call fills this instance in place, so a new interval is returned on each
		// call.
		MathInterval x = new MathInterval();
		TAiFeatures.getFilterCutoffFreqRange(m_nativeObj, x);
		return x;
	}

	/** Get the cutoff frequency range of the 2nd filter. */
	public MathInterval getFilterCutoffFreq1Range(){
		MathInterval x = new MathInterval();
		TAiFeatures.getFilterCutoffFreq1Range(m_nativeObj, x);
		return x;
	}

	/** Indicate if thermocouple sensor measurement is supported. */
	public boolean getThermoSupported(){
		return TAiFeatures.getThermoSupported(m_nativeObj);
	}

	/** Get channels for cold junction compensation. */
	public int[] getCjcChannels(){
		long nativeArray = TAiFeatures.getCjcChannels(m_nativeObj);
		return TArray.ToInt32(nativeArray, true);
	}

	/** Indicate if buffered AI is supported. */
	public boolean getBufferedAiSupported(){
		return TAiFeatures.getBufferedAiSupported(m_nativeObj);
	}

	/** Gets the sampling method of the device. */
	public SamplingMethod getSamplingMethod(){
		int ret = TAiFeatures.getSamplingMethod(m_nativeObj);
		return Utils.toSamplingMethod(ret);
	}

	/** Get the base of channel start. */
	public int getChannelStartBase(){
		return TAiFeatures.getChannelStartBase(m_nativeObj);
	}

	/** Get the base of channel count. */
	public int getChannelCountBase(){
		return TAiFeatures.getChannelCountBase(m_nativeObj);
	}

	/** Get all clock sources available. */
	public SignalDrop[] getConvertClockSources(){
		long nativeArray = TAiFeatures.getConvertClockSources(m_nativeObj);
		return TArray.ToSignalDrop(nativeArray, true);
	}

	/** Get the range of the conversion clock. */
	public MathInterval getConvertClockRange(){
		MathInterval x = new MathInterval();
		TAiFeatures.getConvertClockRange(m_nativeObj, x);
		return x;
	}

	/** Indicate if scan clock is supported. */
	public boolean getBurstScanSupported(){
		return TAiFeatures.getBurstScanSupported(m_nativeObj);
	}

	/** Get all clock sources for the burst scanning control. */
	public SignalDrop[] getScanClockSources(){
		long nativeArray = TAiFeatures.getScanClockSources(m_nativeObj);
		return TArray.ToSignalDrop(nativeArray, true);
	}

	/** Get the range of the scan clock. */
	public MathInterval getScanClockRange(){
		MathInterval x = new MathInterval();
		TAiFeatures.getScanClockRange(m_nativeObj, x);
		return x;
	}

	/** Get the maximum scan count for continuous scan. */
	public int getScanCountMax(){
		return TAiFeatures.getScanCountMax(m_nativeObj);
	}

	/** Get the trigger count. */
	public int getTriggerCount(){
		return TAiFeatures.getTriggerCount(m_nativeObj);
	}

	/** Indicate if re-trigger is supported or not. */
	public boolean getRetriggerable(){
		return TAiFeatures.getRetriggerable(m_nativeObj);
	}

	/** Get filter types supported by the trigger. */
	public FilterType[] getTriggerFilterTypes(){
		// The trigger filter queries always use trigger index 0; there are no per-trigger
		// variants.
		long nativeArray = TAiFeatures.getTriggerFilterTypes(m_nativeObj, 0);
		return TArray.ToFilterType(nativeArray, true);
	}

	/** Get the cutoff frequency range of the trigger filter. */
	public MathInterval getTriggerFilterCutoffFreq(){
		MathInterval x = new MathInterval();
		TAiFeatures.getTriggerFilterCutoffFreq(m_nativeObj, 0, x);
		return x;
	}

	/** Indicate if trigger function is supported. */
	public boolean getTriggerSupported(){
		// Trigger 0 exists when at least one trigger is reported.
		if(getTriggerCount() != 0)
			return true;
		return false;
	}

	/** Get available trigger actions. */
	public TriggerAction[] getTriggerActions(){
		// The unnumbered trigger accessors all refer to trigger index 0.
		return getTriggerActions(0);
	}

	/** Get the range of the delay count. */
	public MathInterval getTriggerDelayRange(){
		return getTriggerDelayRange(0);
	}

	/** Get available trigger sources. */
	public SignalDrop[] getTriggerSources(){
		return getTriggerSources(0);
	}

	/** Get the range of the trigger level. */
	public ValueRange getTriggerSourceVrg(){
		return getTriggerSourceVrg(0);
	}

	/** Get hysteresis's maximum trigger index. */
	public double getTriggerHysteresisIndexMax(){
		return getTriggerHysteresisIndexMax(0);
	}

	/** Step length of hysteresis's trigger index. */
	public int getTriggerHysteresisIndexStep(){
		return getTriggerHysteresisIndexStep(0);
	}

	/** Indicate if trigger 1 function is supported. */
	public boolean getTrigger1Supported(){
		// Trigger 1 exists only when at least two triggers are reported.
		if(getTriggerCount() > 1)
			return true;
		return false;
	}

	/** Get available trigger actions. */
	public TriggerAction[] getTrigger1Actions(){
		return getTriggerActions(1);
	}

	/** Get the range of the delay count. */
	public MathInterval getTrigger1DelayRange(){
		return getTriggerDelayRange(1);
	}

	/** Get available trigger sources. */
	public SignalDrop[] getTrigger1Sources(){
		return getTriggerSources(1);
	}

	/** Get the range of the trigger level. */
	public ValueRange getTrigger1SourceVrg(){
		return getTriggerSourceVrg(1);
	}

	/** Get hysteresis's maximum trigger index. */
	public double getTrigger1HysteresisIndexMax(){
		return getTriggerHysteresisIndexMax(1);
	}

	/** Step length of hysteresis's trigger index. */
	public int getTrigger1HysteresisIndexStep(){
		return getTriggerHysteresisIndexStep(1);
	}

	/** Get available trigger actions. */
	public TriggerAction[] getTrigger2Actions(){
		// There is no Supported check for triggers 2 and 3; trigger n exists when
		// getTriggerCount() is greater than n, for example a count of 3 covers indexes 0 to 2.
		return getTriggerActions(2);
	}

	/** Get the range of the delay count. */
	public MathInterval getTrigger2DelayRange(){
		return getTriggerDelayRange(2);
	}

	/** Get available trigger sources. */
	public SignalDrop[] getTrigger2Sources(){
		return getTriggerSources(2);
	}

	/** Get the range of the trigger level. */
	public ValueRange getTrigger2SourceVrg(){
		return getTriggerSourceVrg(2);
	}

	/** Get hysteresis's maximum trigger index. */
	public double getTrigger2HysteresisIndexMax(){
		return getTriggerHysteresisIndexMax(2);
	}

	/** Step length of hysteresis's trigger index. */
	public int getTrigger2HysteresisIndexStep(){
		return getTriggerHysteresisIndexStep(2);
	}

	/** Get available trigger actions. */
	public TriggerAction[] getTrigger3Actions(){
		return getTriggerActions(3);
	}

	/** Get the range of the delay count. */
	public MathInterval getTrigger3DelayRange(){
		return getTriggerDelayRange(3);
	}

	/** Get available trigger sources. */
	public SignalDrop[] getTrigger3Sources(){
		return getTriggerSources(3);
	}

	/** Get the range of the trigger level. */
	public ValueRange getTrigger3SourceVrg(){
		return getTriggerSourceVrg(3);
	}

	/** Get hysteresis's maximum trigger index. */
	public double getTrigger3HysteresisIndexMax(){
		return getTriggerHysteresisIndexMax(3);
	}

	/** Step length of hysteresis's trigger index. */
	public int getTrigger3HysteresisIndexStep(){
		return getTriggerHysteresisIndexStep(3);
	}


	/**
	 * Trigger is a zero-based index; the public accessors pass only 0 to 3.
	 */
	TriggerAction[] getTriggerActions(int trigger){
		long nativeArray = TAiFeatures.getTriggerActions(m_nativeObj, trigger);
		return TArray.ToTriggerAction(nativeArray, true);
	}

	MathInterval getTriggerDelayRange(int trigger){
		MathInterval x = new MathInterval();
		TAiFeatures.getTriggerDelayRange(m_nativeObj, trigger, x);
		return x;
	}

	SignalDrop[] getTriggerSources(int trigger){
		long nativeArray = TAiFeatures.getTriggerSources(m_nativeObj, trigger);
		return TArray.ToSignalDrop(nativeArray, true);
	}

	ValueRange getTriggerSourceVrg(int trigger){
		// The native value-range code is turned into the enum by Utils.
		return Utils.toValueRange(TAiFeatures.getTriggerSourceVrg(m_nativeObj, trigger));
	}

	double getTriggerHysteresisIndexMax(int trigger){
		return TAiFeatures.getTriggerHysteresisIndexMax(m_nativeObj, trigger);
	}

	int getTriggerHysteresisIndexStep(int trigger){
		return TAiFeatures.getTriggerHysteresisIndexStep(m_nativeObj, trigger);
	}
}
