package com.velvimex.opencheck;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

/**
 * 暂存连接具体设备json工具类
 */
public class FilmDraftJsonUtils {

    /**
     * Keeps a recent-device history as JSON under "connect_device_draft". Empty values and the
     * literal string "null" are skipped; string concatenation produces "null" from a null name.
     */
    public static void saveDraftJson(Context context, int deviceType, String deviceName, String deviceMac)
    {
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceMac) || TextUtils.equals("null",deviceName) || TextUtils.equals("null",deviceMac))
        {
            return;
        }
        String draftJson = FilmDataSharedPrefersUtils.getValue(context,"connect_device_draft","");
        DraftFilmJsonBean filmJsonBean;
        if (TextUtils.isEmpty(draftJson))
        {
            filmJsonBean = new DraftFilmJsonBean();
        }
        else
        {
            filmJsonBean = new Gson().fromJson(draftJson,DraftFilmJsonBean.class);
        }
        List<DraftFilmJsonBean.DraftFilmData> list = filmJsonBean.getDraftFilmDataList();
        if (checkCanSave(list,deviceName,deviceMac))
        {
            DraftFilmJsonBean.DraftFilmData draftFilmData = new DraftFilmJsonBean.DraftFilmData();
            draftFilmData.setDeviceType(deviceType);
            draftFilmData.setName(deviceName);
            draftFilmData.setAddress(deviceMac);
            Collections.reverse(list);
            list.add(draftFilmData);
            // Reversing to oldest-first, appending and reversing back puts the new entry at index 0,
            // e.g. [B,A] plus C -> [C,B,A]. After that, the oldest entry beyond five is dropped from the end.
            Collections.reverse(list);
            if(list.size()>5)
            {
                list.remove(list.size()-1);
            }
        }
        else
        {
            //清理缓存历史中重复数据
            for (int i=0;i<list.size();i++)
            {
                if (deviceName.equals(list.get(i).getName()) && deviceMac.equals(list.get(i).getAddress()))
                {
                    list.remove(list.get(i));

                }
            }
            DraftFilmJsonBean.DraftFilmData draftFilmData = new DraftFilmJsonBean.DraftFilmData();
            draftFilmData.setDeviceType(deviceType);
            draftFilmData.setName(deviceName);
            draftFilmData.setAddress(deviceMac);
            // The matching entry is re-added the same way, so this device ends up at index 0 and
            // the others keep their order. The size is not capped on this path.
            Collections.reverse(list);
            list.add(draftFilmData);
            Collections.reverse(list);
        }
        FilmDataSharedPrefersUtils.putValue(context,"connect_device_draft",new Gson().toJson(filmJsonBean));
    }

    /**
     * Returns true only when no stored entry matches both name and MAC. A match on only one of
     * them still allows a save.
     */
    public static boolean checkCanSave(List<DraftFilmJsonBean.DraftFilmData> list,String deviceName, String deviceMac)
    {
        for (int i=0;i<list.size();i++)
        {
            if (deviceName.equals(list.get(i).getName()) && deviceMac.equals(list.get(i).getAddress()))
            {
                return false;
            }
        }
        return true;
    }
}
