/*
 * Process-wide singleton holding the poster templates and the pool of car image URLs shared
 * between screens. transform() parses each template's JSON configuration into element data, passes
 * it through the placeholder manager, then fills CarImage elements in order from the pool and
 * records which URLs were used. changeCarImages later refills the same elements from a new
 * selection. The pool should be set before transform() for CarImage elements to receive URLs;
 * clear() drops both lists.
 */
package com.lanvitor.support.marketposter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;
import com.lanvitor.support.marketposter.placeholder.StandardPlaceholderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理类
 */
public class MarketPosterDataManager {

    private static MarketPosterDataManager instance = null;

    private List<PosterConfigurationBean> mPosterData = new ArrayList<PosterConfigurationBean>();
    private List<String> carImages = new ArrayList<>();

    private StandardPlaceholderManager mPlaceholderManager;

    private MarketPosterDataManager() {
        mPlaceholderManager = new StandardPlaceholderManager();
    }

    public static MarketPosterDataManager getInstance() {
        if (instance == null) {
            synchronized (MarketPosterDataManager.class) {
                if (instance == null) {
                    instance = new MarketPosterDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the held list itself, so callers share it with this manager.
     */
    public List<PosterConfigurationBean> getPosterData() {
        return mPosterData;
    }

    public void setPosterData(List<PosterConfigurationBean> posterData) {
        mPosterData = posterData;
    }

    public  List<String> getCarImages() {
        return carImages;
    }

    public  void setCarImages(List<String> carImages) {
        this.carImages = carImages;
    }

    public StandardPlaceholderManager getPlaceholderManager() {
        return mPlaceholderManager;
    }

    /**
     * No-op when poster data is null, as after clear(); each template is parsed on its own.
     */
    public void transform(){
        List<PosterConfigurationBean> list = mPosterData;
        if (list == null) {
            return;
        }
        for (PosterConfigurationBean bean : list) {
            transform(bean);
        }
    }

    /**
     * The configuration must be a JSON array of element objects; placeholder replacement runs on
     * the parsed list before image URLs are injected into it.
     */
    private void transform(PosterConfigurationBean bean) {
        String configuration = bean.getConfiguration();
        List<ElementData> elementDataList = new Gson().fromJson(configuration, new TypeToken<List<ElementData>>() {
        }.getType());
        getInstance().getPlaceholderManager().transform(elementDataList);
        // 选中的车辆图片列表
        List<String> selectedPhoto = injectSelectedPicture(elementDataList);
        bean.setSelectedCarImages(selectedPhoto);
        bean.setElementList(elementDataList);
    }


    /**
     * Marks the template changed and gives the n-th CarImage element the n-th URL. With 3 CarImage
     * elements and 2 URLs, the first two are updated and the third keeps its earlier imageUrl;
     * surplus URLs are ignored. The recorded selection is the whole passed list even when longer
     * than the element count. A null element list leaves the bean untouched and unmarked.
     */
    public void changeCarImages(PosterConfigurationBean bean, List<String> carImageList) {
        if (bean.getElementList() == null) {
            return;
        }

        bean.setChanged(true);

        int carImageIndex = 0;
        List<ElementData> elementList = bean.getElementList();
        for (ElementData elementData : elementList) {
            if ("CarImage".equals(elementData.getElementType())) {
                if (carImageIndex >= carImageList.size()) {
                    continue;
                }
                String url = carImageList.get(carImageIndex);
                elementData.setPrivateProp("imageUrl", url);
                carImageIndex++;
            }
        }

        bean.setSelectedCarImages(carImageList);
    }




    /**
     * Same in-order walk as changeCarImages, but drawing from the pool and recording only URLs
     * actually assigned, so the result has min(CarImage count, pool size) entries: a pool of 5 and
     * a template with 3 slots yields the first 3.
     */
    private List<String> injectSelectedPicture(List<ElementData> elementDataList) {
        List<String> selectedImageList = new ArrayList<>();
        List<String> carImageList = MarketPosterDataManager.getInstance().getCarImages();
        int carImageIndex = 0;
        for (ElementData elementData : elementDataList) {
            if ("CarImage".equals(elementData.getElementType())) {

                if (carImageIndex >= carImageList.size()) {
                    continue;
                }
                String url = carImageList.get(carImageIndex);
                elementData.setPrivateProp("imageUrl", url);
                selectedImageList.add(url);
                carImageIndex++;
            }
        }
        return selectedImageList;
    }

    /**
     * Afterwards transform() returns early and getCarImages() returns null.
     */
    public void clear(){
        mPosterData = null;
        carImages = null;
    }


}
