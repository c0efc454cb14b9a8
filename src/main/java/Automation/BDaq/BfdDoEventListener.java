/*
 * Receives buffered digital-output events together with their sender and event arguments.
 */
package Automation.BDaq;

public interface BfdDoEventListener
{
    void BfdDoEvent(Object sender, BfdDoEventArgs args);
}
