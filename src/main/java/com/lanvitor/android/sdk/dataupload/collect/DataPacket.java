package com.lanvitor.android.sdk.dataupload.collect;

/**
 * A record handed to UploadManager. (Only what the proxy SDK's TrackHelper uses; part P06 owns
 * this package.)
 */
public abstract class DataPacket {
}
