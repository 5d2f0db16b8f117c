/*
 * A screen with no visible content of its own: it requests the permissions passed in its intent
 * and returns a result code to the activity that started it. Callers use startActivityForResult
 * and read the code in onActivityResult.
 */
package com.velvimex.socialdetection.basecomponents.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions it is given; answers RESULT_OK (-1) when all are granted, 1 otherwise.
 */
public class PermissionsActivity extends AppCompatActivity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * The code used for the runtime permission request. It is not passed back; the caller gets its
     * own requestCode.
     */
    private static final int REQUEST = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // If nothing is missing, or no list was passed, the activity returns RESULT_OK at once
        // without showing a dialog.
        if (permissions == null || !new PermissionsChecker(this).lacksPermissions(permissions)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int result = RESULT_OK;
        // One denied permission is enough to return 1. An empty result array, which Android sends
        // when the request is interrupted, leaves RESULT_OK.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = 1;
            }
        }
        setResult(result);
        // Finishing right after setResult delivers the code to the caller.
        finish();
    }
}
