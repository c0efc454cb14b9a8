package Automation.BDaq;

/**
 * toInt returns the ordinal, so the declaration order of these constants is the value sent to
 * native code; insert or reorder only in step with the native numbering.
 */
public enum TriggerAction {
    ActionNone         /* No measurement control */,
    
    DelayToStart        /*
         *	Measurement starts after a predetermined delay count of 
         *	samples from the trigger event.
         */,
    DelayToStop       /* 
         * Measurement starts at the trigger event and stops after a predetermined     
         * delay count of samples from the trigger event. After each 
         * trigger event, capture is performed for exactly the same number 
         * of samples.
         */
    ,
    Mark                /*
         * The operation is a one shot operation(paper recorder). The 
         * trigger condition is suspended after each trigger. The waveform 
         * memory operation is suspended after each trigger. A trigger 
         * happens.
         */;

    public final int toInt(){return ordinal();}
    
    @Override
    public String toString()
    {
    	// The display text comes from the native enum table, not from the constant name.
    	return BDaqApi.AdxEnumToString(this);
    }
};
