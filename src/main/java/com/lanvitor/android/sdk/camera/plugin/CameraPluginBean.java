/*
 * Carries one requested plugin id and its route settings across an Intent as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: id, tools list, code
 * type, result protocol, custom parameters, bucket name.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One plugin the camera screen is asked to show, with what the opening route set for it; handed in
 * as the extra AndroidSdkCameraActivity.EXTRA_CAMERA_PLUGINS.
 */
public class CameraPluginBean implements Parcelable {
    /**
     * Final and set only by the constructors; it names the plugin to show.
     */
    private final String cameraPluginID;
    private List<String> toolsList;
    private String codeType;
    private String resultProtocol;
    /**
     * Held as a HashMap so it can go through writeSerializable; every value in it must be
     * Serializable for parcelling to succeed.
     */
    private HashMap<String, Object> customParam;
    private String bucketName;

    public CameraPluginBean(String cameraPluginID) {
        this.cameraPluginID = cameraPluginID;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping any two would mix
     * up values.
     */
    protected CameraPluginBean(Parcel in) {
        cameraPluginID = in.readString();
        // Gives null when writeStringList was given null.
        toolsList = in.createStringArrayList();
        codeType = in.readString();
        resultProtocol = in.readString();
        // Unchecked cast of the read object; a map written as null reads back as null.
        customParam = (HashMap<String, Object>) in.readSerializable();
        bucketName = in.readString();
    }

    public static final Creator<CameraPluginBean> CREATOR = new Creator<CameraPluginBean>() {
        @Override
        public CameraPluginBean createFromParcel(Parcel in) {
            return new CameraPluginBean(in);
        }

        @Override
        public CameraPluginBean[] newArray(int size) {
            return new CameraPluginBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraPluginID);
        dest.writeStringList(toolsList);
        dest.writeString(codeType);
        dest.writeString(resultProtocol);
        dest.writeSerializable(customParam);
        dest.writeString(bucketName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getCameraPluginID() {
        return cameraPluginID;
    }

    public List<String> getToolsList() {
        return toolsList;
    }

    public void setToolsList(List<String> toolsList) {
        this.toolsList = toolsList;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getResultProtocol() {
        return resultProtocol;
    }

    public void setResultProtocol(String resultProtocol) {
        this.resultProtocol = resultProtocol;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    /**
     * Takes a HashMap rather than any Map so the value stays serializable for the parcel.
     */
    public void setCustomParam(HashMap<String, Object> customParam) {
        this.customParam = customParam;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
