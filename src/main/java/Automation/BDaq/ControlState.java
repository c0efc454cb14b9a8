/*
 * Control lifecycle states; toInt returns each explicit code, so Uninited is -1.
 */
package Automation.BDaq;

public enum ControlState {
    Idle(0),
    Ready(1),
    Running(2),
    Stopped(3),
    Uninited(-1);

    private int value;
    ControlState(int value){
        this.value = value;
    }
    /**
     * Returns the assigned value, not the ordinal: Uninited is -1 even though it is declared last.
     */
    public final int toInt(){return value;}
}
