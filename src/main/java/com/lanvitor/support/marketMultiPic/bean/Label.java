package com.lanvitor.support.marketMultiPic.bean;

/**
 * A signature label chosen for the nine pictures.
 */
public class Label {
}
