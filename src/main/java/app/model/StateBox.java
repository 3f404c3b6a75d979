package app.model;

import java.io.Serializable;

public class StateBox implements Serializable {
    public boolean typing;
    public String typingwith;
    /**
     * Leaves typing false and typingwith null until they are assigned.
     */
    public StateBox(){}
    public StateBox(boolean flag){

        this.typing=flag;
    }
}
