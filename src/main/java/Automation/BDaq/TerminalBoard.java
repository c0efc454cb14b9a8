/*
 * Terminal board kinds; toInt returns the ordinal, so WiringBoard maps to 0 and PCLD8115 to 3.
 */
package Automation.BDaq;

public enum TerminalBoard
{
	WiringBoard,
    PCLD8710,
    PCLD789,
    PCLD8115;

    public final int toInt(){
       	return ordinal();
    }

    
};
