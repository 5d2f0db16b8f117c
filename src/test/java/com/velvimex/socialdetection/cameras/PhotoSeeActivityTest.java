/*
 * Opens the photo viewer on a saved 400×300 image through its static launcher. It taps the voice
 * button, types a remark into the AlertDialog that appears, and confirms it. It then checks that
 * the remark text view shows the same words. Only the path from dialog to text view is asserted;
 * the bean is not read back.
 */
package com.velvimex.socialdetection.cameras;

import static com.lanvitor.mars.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSeeActivityTest {

    /** A voice note (typed into the speech stand-in's dialog) becomes the photo's remark. */
    @Test
    public void voiceNoteBecomesThePhotosRemark() {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("attachment"), "see.jpg");
        // The file must exist before the viewer opens, since the bean carries only its path.
        BitmapUtils.saveBitmapToSDCard(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), photo.getPath());
        CameraBean bean = new CameraBean();
        bean.setPhotoLocalPath(photo.getPath());
        bean.setVoiceTextRemarks(1); // the remark bar shows for a defect photo that takes voice remarks
        List<CameraBean> beans = new ArrayList<>();
        beans.add(bean);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent this launcher records on the caller, so the
        // launcher's extras are exercised too.
        PhotoSeeActivity.startOtherActivity(caller, beans, 0, 31002, 0, "R100");
        PhotoSeeActivity activity = Robolectric.buildActivity(PhotoSeeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        tap(activity.findViewById(R.id.photo_see_voice_iv));
        // getLatestDialog returns the most recently shown dialog; the casts assume it is an
        // AlertDialog whose content view is the EditText itself.
        AlertDialog dictation = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dictation).getView()).setText("左前门划痕");
        tap(dictation.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling lets work posted by the positive button reach the remark view before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals("左前门划痕", ((TextView) activity.findViewById(R.id.photo_see_input_content_tv)).getText().toString());
    }
}
