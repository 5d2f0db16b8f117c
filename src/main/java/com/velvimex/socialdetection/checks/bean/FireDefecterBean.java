/*
 * Reads a defect answer whose data list reuses the question type of AccidentDefecterBean. All
 * three fields are public and are read and written directly.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A defect page's questions (fire, power, interior, appearance...) as the service sends them.
 */
public class FireDefecterBean implements Serializable {
    public String code;
    public String msg;
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> data;
}
