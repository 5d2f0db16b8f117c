/*
 * Holds image compression settings; each instance field starts from a public static default.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.io.Serializable;

public class Compression implements Serializable {

	/**
	 * These statics are not final, so changing one affects only objects created afterwards.
	 * Existing instances keep the value their field initializers copied, and static fields are not
	 * serialized with an instance.
	 */
	public static String LOCAL_ALIYUN_PARAMS = "?x-oss-process=image/resize,w_1080/quality,Q_85/format,jpg";
	/**
	 * The width 1080 inside LOCAL_ALIYUN_PARAMS matches this value, but changing one does not
	 * change the other.
	 */
	public static int LOCAL_MAX_COMPRESS_WIDTH = 1080;
	public static int LOCAL_MAX_TEMPLE_HEIGHT = 1920;
	public static int LOCAL_MAX_TEMPLE_WIDTH = 1080;
	public static int LOCAL_MAX_FILE_SIZE = 700;

	private String aliyunCompression = LOCAL_ALIYUN_PARAMS;
	private int compressMaxWidth = LOCAL_MAX_COMPRESS_WIDTH;
	private int templateCompressHeight = LOCAL_MAX_TEMPLE_HEIGHT;
	private int templateCompressWidth = LOCAL_MAX_TEMPLE_WIDTH;
	private int compressMaxFile = LOCAL_MAX_FILE_SIZE;

	public String getAliyunCompression() {
		return aliyunCompression;
	}

	public void setAliyunCompression(String aliyunCompression) {
		this.aliyunCompression = aliyunCompression;
	}

	public int getCompressMaxWidth() {
		return compressMaxWidth;
	}

	public void setCompressMaxWidth(int compressMaxWidth) {
		this.compressMaxWidth = compressMaxWidth;
	}

	public int getTemplateCompressHeight() {
		return templateCompressHeight;
	}

	public void setTemplateCompressHeight(int templateCompressHeight) {
		this.templateCompressHeight = templateCompressHeight;
	}

	public int getTemplateCompressWidth() {
		return templateCompressWidth;
	}

	public void setTemplateCompressWidth(int templateCompressWidth) {
		this.templateCompressWidth = templateCompressWidth;
	}

	public int getCompressMaxFile() {
		return compressMaxFile;
	}

	public void setCompressMaxFile(int compressMaxFile) {
		this.compressMaxFile = compressMaxFile;
	}
}
