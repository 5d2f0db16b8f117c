package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

/**
 * Plain holder for a car's price strings and its list of CopyInfo entries. SingleCarInfo can build
 * one that carries only the list, leaving both prices null.
 */
public class CopyWriting {
	private String blurryPrice;
	private String price;
	private List<CopyInfo> copyInfo;

	public String getBlurryPrice() {
		return blurryPrice;
	}

	public void setBlurryPrice(String blurryPrice) {
		this.blurryPrice = blurryPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<CopyInfo> getCopyInfo() {
		return copyInfo;
	}

	public void setCopyInfo(List<CopyInfo> copyInfo) {
		this.copyInfo = copyInfo;
	}
}
