/*
 * Wraps one private SharedPreferences file, named by the caller, with typed put and get overloads.
 * A single Editor is created in the constructor and reused by every write, so edits made elsewhere
 * through getEditor() share its pending state.
 */
package com.lanvitor.mars.appsession.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Spf {

    private SharedPreferences mSpf;

    /**
     * Created once and shared by all writers; edits made directly on it stay pending until
     * commit() or commitAsync() runs.
     */
    private SharedPreferences.Editor editor;

    public Spf(Context mContext,String fileName){
        mSpf=mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
        editor=mSpf.edit();
    }


    /**
     * Each remove and put writes to disk synchronously with commit() before returning.
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void put(String key, String data) {
        editor.putString(key, data);
        editor.commit();
    }



    public void put(String key, int data) {
        editor.putInt(key, data);
        editor.commit();
    }


    public void put(String key, long data) {
        editor.putLong(key, data);
        editor.commit();
    }

    public void put(String key, boolean data) {
        editor.putBoolean(key, data);
        editor.commit();
    }


    public void commit(){
        editor.commit();
    }

    /**
     * apply() queues the pending edits to disk without blocking the caller.
     */
    public void commitAsync() {
        editor.apply();
    }

    /**
     * Every get returns its default argument when the key is absent.
     */
    public String get(String key, String defValue) {
        return mSpf.getString(key, defValue);
    }

    public int get(String key, int defalutValue) {
        return mSpf.getInt(key, defalutValue);
    }

    public long get(String key, long defaultVale) {
        return mSpf.getLong(key, defaultVale);
    }

    public boolean get(String key, boolean defaultValue) {
        return mSpf.getBoolean(key, defaultValue);
    }


    public float get(String key, float defaultValue) {
        return mSpf.getFloat(key, defaultValue);
    }


    public boolean contains(String key) {
        return mSpf.contains(key);
    }


    public SharedPreferences.Editor getEditor() {
        return editor;
    }



    public void clear(){
        editor.clear();
        editor.commit();
    }
}
