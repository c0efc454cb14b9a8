/*
 * Callback that receives a DI snap event with its sender and arguments.
 */
package Automation.BDaq;

public interface DiSnapEventListener
{
	void DiSnapEvent(Object sender, DiSnapEventArgs args);
}
