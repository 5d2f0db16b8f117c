/*
 * Data for one car's share material: share and QR-code addresses in several variants, a shop logo,
 * car image lists, compression settings and copy text. Copy text can arrive either as a
 * CopyWriting object or as a bare CopyInfo list, and getCopywritingList unifies the two.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

public class SingleCarInfo {
	private String beautyBlurQrCodeUrl;
	private String beautyQrCodeUrl;
	private String blurQrCodeUrl;
	private String blurShareUrl;
	private String carId;
	private CopyWriting copywritingList;
	private int isTangeche;
	private String qrCodeUrl;
	private String shareUrl;
	private String shopLogo;
	private List<String> carImgs;
	private Compression compression;
	/**
	 * Has no accessor of its own; only getCopywritingList reads it.
	 */
	private List<CopyInfo> copyWritingInfo;
	private List<CarImgAndDescInfo> carImgAndDecList;

	public String getBeautyBlurQrCodeUrl() {
		return beautyBlurQrCodeUrl;
	}

	public void setBeautyBlurQrCodeUrl(String beautyBlurQrCodeUrl) {
		this.beautyBlurQrCodeUrl = beautyBlurQrCodeUrl;
	}

	public String getBeautyQrCodeUrl() {
		return beautyQrCodeUrl;
	}

	public void setBeautyQrCodeUrl(String beautyQrCodeUrl) {
		this.beautyQrCodeUrl = beautyQrCodeUrl;
	}

	public String getBlurQrCodeUrl() {
		return blurQrCodeUrl;
	}

	public void setBlurQrCodeUrl(String blurQrCodeUrl) {
		this.blurQrCodeUrl = blurQrCodeUrl;
	}

	public String getBlurShareUrl() {
		return blurShareUrl;
	}

	public void setBlurShareUrl(String blurShareUrl) {
		this.blurShareUrl = blurShareUrl;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	/**
	 * When none was set, this wraps copyWritingInfo in a new CopyWriting and caches it in
	 * copywritingList, so later calls return the same object. The wrapper shares the list
	 * reference and leaves both prices null. With both fields null it returns null, and once an
	 * object is cached or set, copyWritingInfo is no longer consulted.
	 */
	public CopyWriting getCopywritingList() {
		if (copywritingList == null && copyWritingInfo != null) {
			copywritingList = new CopyWriting();
			copywritingList.setCopyInfo(copyWritingInfo);
		}
		return copywritingList;
	}

	/**
	 * Setting null here lets the next get rebuild the wrapper from copyWritingInfo.
	 */
	public void setCopywritingList(CopyWriting copywritingList) {
		this.copywritingList = copywritingList;
	}

	public int getIsTangeche() {
		return isTangeche;
	}

	public void setIsTangeche(int isTangeche) {
		this.isTangeche = isTangeche;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public List<String> getCarImgs() {
		return carImgs;
	}

	public void setCarImgs(List<String> carImgs) {
		this.carImgs = carImgs;
	}

	public Compression getCompression() {
		return compression;
	}

	public void setCompression(Compression compression) {
		this.compression = compression;
	}

	public List<CarImgAndDescInfo> getCarImgAndDecList() {
		return carImgAndDecList;
	}

	public void setCarImgAndDecList(List<CarImgAndDescInfo> carImgAndDecList) {
		this.carImgAndDecList = carImgAndDecList;
	}

	private String miniAppQrCodeUrl;

	public String getMiniAppQrCodeUrl() {
		return miniAppQrCodeUrl;
	}

	public void setMiniAppQrCodeUrl(String miniAppQrCodeUrl) {
		this.miniAppQrCodeUrl = miniAppQrCodeUrl;
	}
}
