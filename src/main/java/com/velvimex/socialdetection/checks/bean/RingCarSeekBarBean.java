/*
 * Unlike the other beans here, this class is not Serializable, so it cannot be passed anywhere
 * Java serialization is required.
 */
package com.velvimex.socialdetection.checks.bean;

/**
 * A point on the ring-car progress bar: its title and inspection state.
 */
public class RingCarSeekBarBean {
    public String title;
    public String tips;
    public SeekBarStatus status = SeekBarStatus.WAIT;

    public enum SeekBarStatus {
        WAIT, ING, LOADING, SUCCESS, FAIL
    }
}
