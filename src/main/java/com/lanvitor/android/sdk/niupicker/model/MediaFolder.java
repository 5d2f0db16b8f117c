package com.lanvitor.android.sdk.niupicker.model;

/** A folder of the album, as the picker's observers are told of them. */
public class MediaFolder {
}
