package app.model;

import java.io.Serializable;

public class StateBox implements Serializable {
    public boolean flag;
    public String text;
    /**
     * Leaves flag false and text null until they are assigned.
     */
    public StateBox(){}
    public StateBox(boolean flag){

        this.flag=flag;
    }
}
