/*
 * Receives buffered analog-output events together with their sender and event arguments.
 */
package Automation.BDaq;

public interface BfdAoEventListener
{
    void BfdAoEvent(Object sender, BfdAoEventArgs args);
}
