package com.lanvitor.mars.model;

/**
 * The CYP account answer of CYPApi; no caller reads a field of it.
 */
public class CYPUser {
}
