/*
 * Models one choice: content is its text, and choose marks whether it is picked. Nothing here
 * keeps the choices exclusive, so code that holds the list has to clear the others when it sets
 * one.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * One choice of the single-choice car info dialog: its text and whether it is the chosen one.
 */
public class CarInfoDialogBean implements Serializable {
    private String content;
    private boolean choose;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
