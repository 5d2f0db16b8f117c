/*
 * Holds fee quotes for a withdrawal: one ArriveWay per arrival type, plus the selected codeType
 * and the amount that was entered. The no-argument lookups read the entry matching the stored
 * codeType, so that field must be set, by setter or by parsing, before they are called. Amounts
 * arrive as text and are parsed and reformatted through MoneyUtil, with "0" when nothing matches.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFee implements JsonConvertable<WithdrawFee>, Serializable{
    private static final long serialVersionUID = -4473753242404986758L;
    /**
     * Starts empty, so the lookups return "0" rather than failing before any list is set.
     */
    private List<ArriveWay> list = new ArrayList<>();
    private String codeType;
    private String inputAmount;
    public List<ArriveWay> getList() {
        return list;
    }
    public void setList(List<ArriveWay> list) {
        this.list = list;
    }
    public String getCodeType() {
        return codeType;
    }
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
    @Override
    public WithdrawFee fromJson(Context context, JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(jsonObject), WithdrawFee.class);
    }
    /**
     * One arrival option with its real amount, fee and tip, all as text, matched by codeType.
     */
    public class ArriveWay implements JsonConvertable<ArriveWay>, Serializable{
        private String realAmount;
        private String fee;
        private String tip;
        private String codeType;
        private boolean enable;
        public String getRealAmount() {
            return realAmount;
        }
        public String getFee() {
            return fee;
        }
        public String getTip() {
            return tip;
        }
        public String getCodeType() {
            return codeType;
        }
        public boolean isEnable() {
            return enable;
        }
        @Override
        public ArriveWay fromJson(Context context, JSONObject jsonObject) throws JSONException {
            Gson gson = new Gson();
            return GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(jsonObject), ArriveWay.class);
        }
    }
    /**
     * A blank value is returned unchanged; otherwise it is parsed as a double and reformatted, and
     * non-numeric text makes Double.parseDouble throw NumberFormatException.
     */
    public String getInputAmount() {
        if(!StringUtils.isBlank(inputAmount)){
            return MoneyUtil.toString(Double.parseDouble(inputAmount));
        }
        return inputAmount;
    }
    public void setInputAmount(String inputAmount) {
        this.inputAmount = inputAmount;
    }
    /**
     * An entry that matches but has a blank realAmount is passed over and the scan goes on, so a
     * later entry with the same codeType can still supply the value. For example, with codeType
     * "T1" and a T1 entry whose realAmount is "98.5", the result is MoneyUtil.toString(98.5).
     */
    public String getCalculateAmount(){
        for (ArriveWay way : list) {
            if(TextUtils.equals(way.getCodeType(), codeType)){
                if(!StringUtils.isBlank(way.getRealAmount())){
                    return MoneyUtil.toString(Double.parseDouble(way.getRealAmount()));//实际到账金额
                }
            }
        }
        return "0";
    }
    /**
     * Same scan as getCalculateAmount, but over the fee field.
     */
    public String getFee() {
        for (ArriveWay way : list) {
            if(TextUtils.equals(way.getCodeType(), codeType)){
                if(!StringUtils.isBlank(way.getFee())){
                    return MoneyUtil.toString(Double.parseDouble(way.getFee()));//手续费
                }
            }
        }
        return "0";
    }
    /**
     * Matches the codeType argument instead of the stored field, so any arrival type can be quoted
     * without changing the selection.
     */
    public String getRealAmount(String codeType) {
        for (ArriveWay way : list) {
            if(TextUtils.equals(way.getCodeType(), codeType)){
                String realAmount = way.getRealAmount();
                if(!StringUtils.isBlank(realAmount)){
                    return MoneyUtil.toString(Double.parseDouble(realAmount));//当前到账类型的实际到账金额
                }
            }
        }
        return "0";
    }
}
