/*
 * Reads an asset file as UTF-8 text into one string. Lines are joined with no separator, so line
 * breaks are lost and "a\nb" becomes "ab". If the asset cannot be opened the result is "", and if
 * reading fails partway the text read so far is returned. The Application and Context overloads
 * run the same steps.
 */
package com.lanvitor.android.sdk.niushare.util;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadAssetsUtil {

    public  static String readAssetsFile(Application app ,String assetsFileName){
        InputStreamReader inputReader = null;
        StringBuilder allString = null;
        try {
            inputReader = new InputStreamReader(app.getAssets().open(assetsFileName), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            allString =new StringBuilder();
            String temp = "";
            while ((temp = bufReader.readLine()) != null) {
                allString.append(temp);
            }
            bufReader.close();
            inputReader.close();
        } catch (IOException e) {

        }
        // allString is created only after the asset opens, so a null builder here means the open
        // failed.
        return allString==null?"":allString.toString();

    }
    public  static String readAssetsFile(Context app , String assetsFileName){
        InputStreamReader inputReader = null;
        StringBuilder allString = null;
        try {
            inputReader = new InputStreamReader(app.getAssets().open(assetsFileName), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            allString =new StringBuilder();
            String temp = "";
            while ((temp = bufReader.readLine()) != null) {
                allString.append(temp);
            }
            bufReader.close();
            inputReader.close();
        } catch (IOException e) {

        }
        return allString==null?"":allString.toString();

    }
}
