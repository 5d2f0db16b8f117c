/*
 * Opens the inspection photo screen and passes the car id and request code as extras, which that
 * activity reads in onCreate.
 */
package com.lanvitor.mars.auth;

import android.content.Context;
import android.content.Intent;

public class DetectRouter {
    public static void openDetect(Context context,int requestCode,String carId){
        Intent intent = new Intent(context,AuthPhotoManagerActivity.class);
        intent.putExtra("carId",carId);
        intent.putExtra("requestCode",requestCode);

        context.startActivity(intent);
    }


}
