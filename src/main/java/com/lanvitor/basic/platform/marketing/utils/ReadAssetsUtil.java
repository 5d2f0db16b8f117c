/*
 * Reads a text file from the app's assets as UTF-8 and returns its contents as one string. The two
 * overloads run the same steps: one takes an Application and the other any Context. Line breaks
 * are dropped, because each line is appended with no separator.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadAssetsUtil {

    /**
     * 从assets中读取json文件转输出为字符串
     *
     * @param context 上下文
     * @param file    文件
     * @return String
     */
    public static String readAssetsFile(Application context, String file) {

        InputStreamReader inputReader = null;
        StringBuilder Result = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(file), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            Result = new StringBuilder();
            // readLine strips line endings, so a file "{\n \"a\":1\n}" comes back as "{ \"a\":1}".
            while ((line = bufReader.readLine()) != null)
                Result.append(line);

            bufReader.close();
            inputReader.close();

        } catch (IOException e) {

        }
        // If opening fails, Result is still null and "" is returned. If reading fails partway, the
        // lines read so far are returned.
        return Result == null ? "" : Result.toString();
    }


    /**
     * Same steps as the Application overload, for callers that only hold a Context.
     */
    public static String readAssetsFile(Context context, String file) {

        InputStreamReader inputReader = null;
        StringBuilder Result = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(file), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);

            bufReader.close();
            inputReader.close();

        } catch (IOException e) {

        }
        return Result == null ? "" : Result.toString();
    }

}
