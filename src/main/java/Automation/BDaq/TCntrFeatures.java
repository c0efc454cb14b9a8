/*
 * Native read-only queries on nptr, grouped by prefix: Ec, Os, Tmr, Pi, Po and Ud, then trigger
 * and sample-clock sources. Scalars come back as int or boolean, and set-like results come back as
 * long, the same type TArray's converters take as input. Ranges have no return value and are
 * delivered through a caller-supplied MathInterval.
 */
package Automation.BDaq;

final class TCntrFeatures {

	//--------------------------------------------------------------------------
	
	public static native int getChannelCountMax(	long nptr);
	
	
	/**
	 * Resolution and data size come back as plain ints, with no unit conversion in Java.
	 */
	public static native int getResolution(		long nptr);
	
	public static native int getDataSize(			long nptr);
	
	public static native long getCapabilities(		long nptr);
	
	public static native boolean getNoiseFilterSupported(		long nptr);
	
	public static native long getNoiseFilterOfChannels(		long nptr);
	
	/**
	 * Returns void, so the range can only reach the caller through the MathInterval object passed
	 * in. Every range query below works this way.
	 */
	public static native void getNoiseFilterBlockTimeRange(	long nptr, 
														MathInterval range);

	//--------------------------------------------------------------------------

	public static native long getEcClockSources(				long nptr);
	                                                    
	/**
	 * Ec group: clock sources, clock and gate polarities and gate-controlled channels each come
	 * back as one long, with no Java decoding.
	 */
	public static native long getEcClockPolarities(			long nptr);
	                                                    
	public static native long getEcGatePolarities(				long nptr);
	                                                    
	public static native long getEcGateControlOfChannels(		long nptr);
	                                                    
	public static native long getFmMethods(					long nptr);

	//--------------------------------------------------------------------------

	public static native long getOsClockSources(				long nptr);
	                                                    
	/**
	 * Os group, with the same pattern of long results plus one MathInterval range for the delay
	 * count.
	 */
	public static native long getOsClockPolarities(			long nptr);
	                                                    
	public static native long getOsGateSources(				long nptr);
	                                                    
	public static native long getOsGatePolarities(				long nptr);
	                                                    
	public static native long getOsOutSignals(					long nptr);
	                                                    
	public static native void getOsDelayCountRange(			long nptr,
														MathInterval range);

	//--------------------------------------------------------------------------

	public static native long getTmrGateControlOfChannels(		long nptr);

	/**
	 * Tmr group: gate polarities and out signals as longs, and a frequency range through
	 * MathInterval.
	 */
	public static native long getTmrGatePolarities(			long nptr);

	public static native long getTmrOutSignals(				long nptr);

	public static native void getTmrFrequencyRange(			long nptr,
														MathInterval range);

	//--------------------------------------------------------------------------

	public static native long getPiCascadeGroup(				long nptr);

	//--------------------------------------------------------------------------

	public static native long getPoGateControlOfChannels(		long nptr);

	/**
	 * Po group: three long results plus three ranges (high period, low period, out count), each
	 * filled through its own MathInterval.
	 */
	public static native long getPoGatePolarities(				long nptr);

	public static native long getPoOutSignals(					long nptr);

	public static native void getPoHiPeriodRange(				long nptr,
														MathInterval range);

	public static native void getPoLoPeriodRange(				long nptr,
														MathInterval range);

	public static native void getPoOutCountRange(				long nptr,
														MathInterval range);

	//--------------------------------------------------------------------------

	public static native long getUdCountingTypes(				long nptr);

	/**
	 * Ud group, plus a measurement timeout range; the two range calls here also use MathInterval.
	 */
	public static native long getUdInitialValues(				long nptr);

	public static native long getUdSnapEventSources(			long nptr);

	public static native void getMeasurementTimeoutRange(		long nptr,
														MathInterval range);

	public static native void getUdValueResetTimes(			long nptr,
														MathInterval range);

	//--------------------------------------------------------------------------

	public static native int getTriggerCount(					long nptr);
	
	/**
	 * getTriggerSources and getTriggerActions take an int index and return one long per index;
	 * getTriggerCount returns an int.
	 */
	public static native long getTriggerSources(				long nptr,
														int index);
	
	public static native long getTriggerActions(				long nptr,
														int index);
	
	//--------------------------------------------------------------------------
	
	public static native long getEcSampleClockSources(			long nptr);
	                                                    
	/**
	 * Sample clock sources are queried per counter group, Ec, Pi, Po and Ud, each as a separate
	 * long.
	 */
	public static native long getPiSampleClockSources(			long nptr);
	                                                    
	public static native long getPoSampleClockSources(			long nptr);
	                                                    
	public static native long getUdSampleClockSources(			long nptr);

	//--------------------------------------------------------------------------
}
