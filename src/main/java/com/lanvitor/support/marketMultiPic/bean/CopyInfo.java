package com.lanvitor.support.marketMultiPic.bean;

/**
 * One copywriting of a single car.
 */
public class CopyInfo {
}
