package Automation.BDaq;

/**
 * An analog output channel consisting of a updating channel and its related
 * features: channel index, name, value range and so on.
 */
public class AoChannel extends AnalogChannel {
	/**
	 * Wraps a native AO channel handle; only this package and subclasses create instances.
	 */
	protected AoChannel(long nativeChannel){
		super(nativeChannel);
	}
}
