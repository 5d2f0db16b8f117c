/*
 * Holds the paint-film page's state in one process-wide instance and talks to the film endpoints.
 * As the page runs, setters fill in the device type, series, full-film flag, serial number and
 * gauge readings. setUpLoadFilmJSONObjectData then folds these, together with each point's repair
 * type, into the upload body. Saved points come back through getFilmPointDataModel, and
 * setFilmPointChecked writes them onto the point items. Every request goes through the shared
 * Retrofit client, is parsed with Gson, and counts as successful only when the code is "1".
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.socialdetection.checks.bean.FilmPointDataBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description : 漆膜检测Model：车身规格与检测点的请求、已存检测点、漆膜仪读数与上传
 */
public class FilmDetectionModel {
    /**
     * Created lazily under the class lock. resetFilmDetection sets it to null, so anyone still
     * holding the old reference keeps a copy that later getInstance calls no longer see.
     */
    private static FilmDetectionModel instance;
    private String deviceType;
    private String carSeriesId;
    private String seriesNameCH;
    /**
     * Sent as-is in deviceData; it stays 0 until setCarFullFilm is called.
     */
    private int carFullFilm;
    private String sn;
    /**
     * Starts empty. getParts returns this live map, so entries a caller puts into it appear in the
     * next upload body.
     */
    private HashMap<String, String> parts = new HashMap<>();

    /**
     * synchronized so that two threads cannot each create an instance and split the page state
     * between them.
     */
    public static synchronized FilmDetectionModel getInstance() {
        if (instance == null) {
            instance = new FilmDetectionModel();
        }
        return instance;
    }

    /** Drops the page's state: the next getInstance starts afresh. */
    public static synchronized void resetFilmDetection() {
        instance = null;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getSeriesNameCH() {
        return seriesNameCH;
    }

    public void setSeriesNameCH(String seriesNameCH) {
        this.seriesNameCH = seriesNameCH;
    }

    public void setCarFullFilm(int carFullFilm) {
        this.carFullFilm = carFullFilm;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /** The gauge's readings: part name (or point code) to its values, comma separated. */
    public HashMap<String, String> getParts() {
        return parts;
    }

    public void setParts(HashMap<String, String> parts) {
        // Keeps the caller's map by reference, so the caller's later changes to it also reach the
        // upload body.
        this.parts = parts;
    }

    public void clearData() {
        // Swaps in a fresh map instead of clearing the old one. A map obtained earlier from
        // getParts keeps its entries but is no longer the one that gets uploaded.
        parts = new HashMap<>();
    }

    /**
     * Builds the film info request body from vin and reportCode. A JSONException is only logged,
     * and the object is returned with whatever was put before it.
     */
    public JSONObject setJSONObjectData(String vin, String reportCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vin", vin);
            jsonObject.put("reportCode", reportCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** The body to save: the report, body form, device, car series and each point's repair type. */
    public JSONObject setUpLoadFilmJSONObjectData(String reportCode, String bodyForm, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items) {
        // A null list gives null rather than a body, so the caller has to check the result before
        // sending it.
        if (items == null) {
            return null;
        }
        try {
            JSONObject customize = new JSONObject();
            for (FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean item : items) {
                // Items without a point code are left out, and org.json drops a key whose value is
                // null. For example, point D with repair type r and an uncoded item give {"D": r}.
                if (!TextUtils.isEmpty(item.getPointCode())) {
                    customize.put(item.getPointCode(), item.getPointRepairType());
                }
            }
            JSONObject deviceData = new JSONObject();
            deviceData.put("bodyForm", bodyForm);
            // The series fields, sn and deviceType are whatever the setters last stored; one that
            // was never set is null, and put then leaves its key out.
            deviceData.put("seriesId", carSeriesId);
            deviceData.put("seriesNameCH", seriesNameCH);
            deviceData.put("carFullFilm", carFullFilm);
            deviceData.put("customize", customize);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("sn", sn);
            // The readings become a nested object, part name to comma-separated values, e.g. a
            // part read twice gives "98,102" under its name.
            jsonObject.put("parts", new JSONObject(parts));
            jsonObject.put("deviceData", deviceData);
            return jsonObject;
        } catch (JSONException e) {
            // Any JSONException yields null, the same result as a missing item list.
            e.printStackTrace();
            return null;
        }
    }

    /** Sets each point's repair type from the saved values under its code letter. */
    public void setFilmPointChecked(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items, FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customize) {
        // Copies the saved value for each point whose code is D–F, H or J–X. Codes A–C, G, I, Y, Z
        // or any other string leave the item's repair type unchanged.
        for (FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean item : items) {
            String code = item.getPointCode();
            // Null codes are skipped because a switch on a null String throws
            // NullPointerException.
            if (code == null) {
                continue;
            }
            // For example, an item with code "K" gets whatever customize.getK() returns, null
            // included.
            switch (code) {
                case "D":
                    item.setPointRepairType(customize.getD());
                    break;
                case "E":
                    item.setPointRepairType(customize.getE());
                    break;
                case "F":
                    item.setPointRepairType(customize.getF());
                    break;
                case "H":
                    item.setPointRepairType(customize.getH());
                    break;
                case "J":
                    item.setPointRepairType(customize.getJ());
                    break;
                case "K":
                    item.setPointRepairType(customize.getK());
                    break;
                case "L":
                    item.setPointRepairType(customize.getL());
                    break;
                case "M":
                    item.setPointRepairType(customize.getM());
                    break;
                case "N":
                    item.setPointRepairType(customize.getN());
                    break;
                case "O":
                    item.setPointRepairType(customize.getO());
                    break;
                case "P":
                    item.setPointRepairType(customize.getP());
                    break;
                case "Q":
                    item.setPointRepairType(customize.getQ());
                    break;
                case "R":
                    item.setPointRepairType(customize.getR());
                    break;
                case "S":
                    item.setPointRepairType(customize.getS());
                    break;
                case "T":
                    item.setPointRepairType(customize.getT());
                    break;
                case "U":
                    item.setPointRepairType(customize.getU());
                    break;
                case "V":
                    item.setPointRepairType(customize.getV());
                    break;
                case "W":
                    item.setPointRepairType(customize.getW());
                    break;
                case "X":
                    item.setPointRepairType(customize.getX());
                    break;
                default:
                    break;
            }
        }
    }

    /** 漆膜检测的车身规格、检测点 */
    public void vinFilmInfo(final Context context, JSONObject jsonObject, final ICommonDataCallBack callBack) {
        // Posts the body to the path named by the string resource. When the code is "1",
        // bean.getData() goes to onSuccess. For any other code, the server message goes to
        // onFailure, or a fixed retry text when nothing was parsed.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJsonObject(context.getString(R.string.check_film_info_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body once. An IOException while reading turns into
                    // the fixed retry text, passed along with the exception.
                    FilmDetectionInfoBean bean = new Gson().fromJson(new String(responseBody.bytes()), FilmDetectionInfoBean.class);
                    if (bean != null && "1".equals(bean.getCode())) {
                        callBack.onSuccess(bean.getData());
                    } else {
                        // Appending "" yields a String even when the message is null, in which
                        // case the text reads "null".
                        callBack.onFailure(bean == null ? "漆膜信息查询异常，请重试！" : bean.getMessage() + "", null);
                    }
                } catch (IOException e) {
                    callBack.onFailure("漆膜信息查询异常，请重试！", e);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failures send a different fixed text and a null cause, unlike the
                // IOException branch, which passes its exception on.
                callBack.onFailure("漆膜信息查询出错，请重试！", null);
            }
        });
    }

    /** 已保存的漆膜检测点；服务端没有时回传null */
    public void getFilmPointDataModel(final Context context, String reportCode, final InterfaceManage.ICallBackResult callBack) {
        // The report code is the only parameter sent through getL.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().getL(context.getString(R.string.check_film_point_data_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    FilmPointDataBean bean = new Gson().fromJson(new String(responseBody.bytes()), FilmPointDataBean.class);
                    if (bean != null && "1".equals(bean.getCode())) {
                        // The data's nested customize part is the type that setFilmPointChecked
                        // reads the saved repair types from.
                        callBack.onCallBackResultSuccess(bean.getData());
                    } else {
                        // A response that parses to null gives an empty message; otherwise the
                        // server's message is passed on unchanged.
                        callBack.onCallBackResultFailure(bean == null ? "" : bean.getMessage());
                    }
                } catch (IOException e) {
                    callBack.onCallBackResultFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A null throwable becomes an empty message.
                callBack.onCallBackResultFailure(throwable == null ? "" : throwable.getMessage());
            }
        });
    }

    /** 上传漆膜数据，回传生成的漆膜图 */
    public void upLoadFilmInfo(final Context context, JSONObject jsonObject, final ICommonDataCallBack callBack) {
        // Follows the same parse-and-dispatch flow as vinFilmInfo, but against the upload path and
        // with FilmDetectionUpLoadResultBean as the answer type.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJsonObject(context.getString(R.string.check_film_upload_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    FilmDetectionUpLoadResultBean bean = new Gson().fromJson(new String(responseBody.bytes()), FilmDetectionUpLoadResultBean.class);
                    if (bean != null && "1".equals(bean.getCode())) {
                        callBack.onSuccess(bean.getData());
                    } else {
                        callBack.onFailure(bean == null ? "漆膜数据上传异常，请重试！" : bean.getMessage() + "", null);
                    }
                } catch (IOException e) {
                    callBack.onFailure("漆膜数据上传异常，请重试！", e);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callBack.onFailure("漆膜数据上传出错，请重试！", null);
            }
        });
    }
}
