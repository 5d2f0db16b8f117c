/*
 * Another class name for the same share entry point. Every argument passes unchanged to
 * ShareOpenRouter.openShareModule, so both routers show the same share window for the same input,
 * including the main-thread handling.
 */
package com.lanvitor.android.sdk.pureshare.open;

import android.app.Activity;

import java.util.List;

public class TabShareOpenRouter {


    public static void openShareModule(final Activity context, final int requestCode, final Boolean isTitleHidden, final List<String> channels, final List<String> operations, final String title, final String content, final String desc, final String url, final String shareURLString
            , final String image, final String thumbURLString, final String shareImageURLString, final String shareWeWorkImageURLString
            , final String carId, final String scene, final String carSeriseModel, final Integer carNum
            , final String platform, final String miniProgramProps, final String prefix, final String installmentParams, final String extraData, final String carType
            , final String minSalePrice, final String minInstallment, final String attr, final Boolean isSyncChannel, final String control, final String burySource
            , final Double dyStatusCode, final String jumpLink, final String copyUrl, final String whatsAppText) {
        // Arguments go through in the exact order of ShareOpenRouter's signature. Many
        // neighbouring parameters are Strings, so reordering either signature would still compile
        // but silently swap values. Both signatures must therefore change together.
        ShareOpenRouter.openShareModule(context, requestCode, isTitleHidden, channels, operations, title, content, desc, url, shareURLString, image, thumbURLString, shareImageURLString, shareWeWorkImageURLString, carId, scene, carSeriseModel, carNum, platform, miniProgramProps, prefix, installmentParams, extraData, carType, minSalePrice, minInstallment, attr, isSyncChannel, control, burySource, dyStatusCode, jumpLink, copyUrl, whatsAppText);
    }

}
