package com.obdetec.project.Beans;

import java.io.Serializable;

/**
 * The command handed to LongRunningService: a flag and a time value.
 */
public class TimeBean implements Serializable {

    private int flag;
    private int time;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
