/*
 * Adds a public businessType to the inherited media fields, with no accessors of its own.
 */
package com.lanvitor.mars.auth.model;

/**
 * One item of an upload task sent by React Native: a picked media item and the business it is
 * uploaded for.
 */
public class UploadTaskModel extends RNMediaModel {

    public String businessType;
}
