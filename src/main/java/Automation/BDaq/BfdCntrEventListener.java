/*
 * Receives buffered counter events together with their sender and event arguments.
 */
package Automation.BDaq;

public interface BfdCntrEventListener
{
    void BfdCntrEvent(Object sender, BfdCntrEventArgs args);
}
