package com.velvimex.cheyipaicommon.base.beans.carinfo;

import java.io.Serializable;

/**
 * One step of an auction's price ladder.
 */
public class PriceStepBean implements Serializable {
}
