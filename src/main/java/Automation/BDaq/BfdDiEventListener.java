/*
 * Receives buffered digital-input events together with their sender and event arguments.
 */
package Automation.BDaq;

public interface BfdDiEventListener
{
    void BfdDiEvent(Object sender, BfdDiEventArgs args);
}
