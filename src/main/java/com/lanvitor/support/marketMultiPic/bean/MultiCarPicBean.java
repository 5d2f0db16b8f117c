package com.lanvitor.support.marketMultiPic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of a multi-type list carrying car image addresses or template beans. getItemType,
 * required by MultiItemEntity, tells the multi-type adapter which layout to use for the row.
 */
public class MultiCarPicBean implements MultiItemEntity {
	private List<String> carImgs;// 车图
	/**
	 * Defaults to 0, which matches none of the TYPE_* values until setItemType is called.
	 */
	private int itemType;
	public static final int TYPE_ON_LINE = 1001;
	public static final int TYPE_LABEL = 1002;
	public static final int TYPE_TEMPLATE = 1003;
	private List<MultiTemplateBean> templateBeans;

	public List<String> getCarImgs() {
		return carImgs;
	}

	public void setCarImgs(List<String> carImgs) {
		this.carImgs = carImgs;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public List<MultiTemplateBean> getTemplateBeans() {
		return templateBeans;
	}

	public void setTemplateBeans(List<MultiTemplateBean> templateBeans) {
		this.templateBeans = templateBeans;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
