/*
 * Receives buffered analog-input events together with their sender and event arguments.
 */
package Automation.BDaq;

public interface BfdAiEventListener
{
    void BfdAiEvent(Object sender, BfdAiEventArgs args);
}
