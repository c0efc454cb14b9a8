package Automation.BDaq;

/**
 * An analog input channel consisting of a sampling channel and its related
 * features: channel index, name, signal type and so on.
 */
public class AiChannel extends AnalogInputChannel {

	/**
	 * Wraps a native channel handle; only this package and subclasses create instances.
	 */
	protected AiChannel(long nativeChannel) {
		super(nativeChannel);
	}
}
