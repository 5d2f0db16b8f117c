/*
 * Holds the poster templates and car photo URLs for one share session in a process-wide singleton,
 * and turns each template's JSON configuration into element objects. Callers set the poster data
 * and car images first, then call transform(). It parses every template, lets the placeholder
 * manager rewrite the elements, and fills CarImage elements in order from the shared photo list.
 * Later photo picks go through changeCarImages, and clear() drops both lists.
 */
package com.lanvitor.android.sdk.niushare.poster;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报数据管理
 */
public class MarketPosterDataManager {
    private List<PosterConfigurationBean> mPosterData;
    private StandardPlaceholderManager mPlaceholderManager;

    private List<String> carImages;

    private static MarketPosterDataManager instance;

    public static MarketPosterDataManager getInstance() {
        if (instance == null) {
            synchronized (MarketPosterDataManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each building a manager.
                if (instance == null) {
                    instance = new MarketPosterDataManager();
                }
            }
        }
        return instance;
    }

    private MarketPosterDataManager() {
        mPlaceholderManager = new StandardPlaceholderManager();
    }

    public List<PosterConfigurationBean> getPosterData() {
        return mPosterData;
    }

    public void setPosterData(List<PosterConfigurationBean> mPosterData) {
        this.mPosterData = mPosterData;
    }

    public List<String> getCarImages() {
        return carImages;
    }

    public void setCarImages(List<String> carImages) {
        this.carImages = carImages;
    }

    public StandardPlaceholderManager getPlaceholderManager() {
        return mPlaceholderManager;
    }

    public void transform() {
        for (PosterConfigurationBean b : mPosterData) {
            transform(b);
        }
    }

    private void transform(PosterConfigurationBean b) {
        String json = b.getConfiguration();
        Gson g = new Gson();
        // The TypeToken keeps the List<ElementData> element type, which erasure would otherwise
        // lose, so Gson builds ElementData objects rather than generic maps.
        List<ElementData> configuration = g.fromJson(json, new TypeToken<List<ElementData>>() {
        }.getType());

        // Placeholder handling runs on the freshly parsed elements before any CarImage element is
        // given a photo.
        getInstance().getPlaceholderManager().transform(configuration);
        List<String> selectedCarImages = injectSelectedPicture(configuration);
        b.setSelectedCarImages(selectedCarImages);
        b.setElementList(configuration);
    }

    /**
     * 用户切换照片
     *
     * @param b               海报信息
     * @param selectedPicture 所有选中的照片，按照顺序排列
     */
    public void changeCarImages(PosterConfigurationBean b, List<String> selectedPicture) {
        if (b.getElementList() == null) return;

        // The changed flag is set before any element is touched, so it is set even when the
        // template has no CarImage element.
        b.setChanged(true);
        int changedIndex = 0;
        for (ElementData d : b.getElementList()) {
            // Photos are matched to CarImage elements by position. With three CarImage elements
            // and two picks, the first two get the picks and the third keeps its current imageUrl.
            if ("CarImage".equals(d.getElementType()) && changedIndex < selectedPicture.size()) {
                String changeUrl = selectedPicture.get(changedIndex);
                d.setPrivateProp("imageUrl", changeUrl);
                changedIndex++;
            }
        }

        b.setSelectedCarImages(selectedPicture);
    }

    private List<String> injectSelectedPicture(List<ElementData> configuration) {
        List<String> selectedImage = new ArrayList<>();
        List<String> carImages = getInstance().getCarImages();

        int selectIndex = 0;
        for (ElementData d : configuration) {
            // The counter advances only on CarImage elements that received a photo, so the
            // returned list holds just the URLs actually placed, in element order.
            if ("CarImage".equals(d.getElementType()) && selectIndex < carImages.size()) {
                //设置图片数据
                String imageUrl = carImages.get(selectIndex);
                d.setPrivateProp("imageUrl", imageUrl);
                selectedImage.add(imageUrl);
                selectIndex++;
            }
        }
        return selectedImage;
    }

    public void clear() {
        mPosterData = null;
        carImages = null;
    }

}
