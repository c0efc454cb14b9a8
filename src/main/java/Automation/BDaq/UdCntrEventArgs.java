/*
 * Carries one event's id, a length and an int array of data to UdCntrEventListener callbacks.
 */
package Automation.BDaq;

public class UdCntrEventArgs {
    public EventId Id;
    public int Length;                                                
    public int[] Data;
    
	protected UdCntrEventArgs(EventId id, int length, int[] data){
		Id = id;
		Length = length;
		Data = data;
	}
}
