/*
 * Subclasses get option from pickerOption during onCreate and call processMedia with the chosen
 * medias when done. processMedia either hands them straight to the option's OnPickerListener or
 * first uploads them on an io thread behind a loading dialog; both paths end in closeActivity.
 * Uploads sit in a CompositeDisposable that onDestroy disposes, so a running upload is cancelled
 * with the screen.
 */
package com.lanvitor.android.sdk.media.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;
import com.lanvitor.android.sdk.niupicker.widget.dialog.PhoenixLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the picker's screens: the shared option, the medias it hands in, and the way back:
 * processMedia uploads the chosen medias when the option asks for it, then gives them to the
 * caller's listener and closes the screen.
 */
public class BaseActivity extends AppCompatActivity {
    protected PhoenixOption option;
    protected List<MediaEntity> mediaList = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before anything else reads option; subclasses pick another source by
        // overriding pickerOption.
        option = pickerOption();
        if (option.getMediaList() != null) {
            // Takes the option's list itself, not a copy, replacing the empty default.
            mediaList = option.getMediaList();
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /** The option that this screen reads (niupicker's screens read NiuPicker's). */
    protected PhoenixOption pickerOption() {
        return SCPicker.with();
    }

    /** Shows a picture through the host's image loader when it gave one, else through Glide. */
    public void loadImage(ImageView imageView, String path) {
        if (option.getImageLoader() != null) {
            option.getImageLoader().loadImage(this, imageView, path, 0, null);
        } else {
            Glide.with(this).load(path).into(imageView);
        }
    }

    protected String getBucketName() {
        // Null when the starting intent carries no such extra; it is passed on to each upload.
        return getIntent().getStringExtra("KEY_BUCKET_NAME");
    }

    public void processMedia(final List<MediaEntity> medias) {
        final OnPickerListener listener = option.getOnPickerListener();
        // Without upload the same list goes back unchanged and the screen closes at once.
        if (!option.isEnableUpload()) {
            if (listener != null) listener.onPickSuccess(medias);
            closeActivity();
            return;
        }
        final PhoenixLoadingDialog dialog = new PhoenixLoadingDialog(this);
        dialog.show();
        final String bucket = getBucketName();
        // Uploads run in list order on one io thread and toList keeps that order; the first error
        // fails the whole batch, so the listener gets every result or one failure message.
        disposables.add(Observable.fromIterable(medias)
                .map(media -> MediaUploader.syncUploadMedia(media, bucket, null))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Observed on the main thread, so the dialog, toast and listener all run on
                    // the UI thread.
                    dialog.dismiss();
                    if (listener != null) listener.onPickSuccess(result);
                    closeActivity();
                }, error -> {
                    // On failure the caller gets the error's message, which may be null, and the
                    // screen still closes.
                    dialog.dismiss();
                    Toast.makeText(this, R.string.phoenix_upload_failed, Toast.LENGTH_SHORT).show();
                    if (listener != null) listener.onPickFailed(error.getMessage());
                    closeActivity();
                }));
    }

    protected void closeActivity() {
        finish();
        // 0 means no enter animation for the screen shown next; this one leaves with the SDK's
        // exit animation.
        overridePendingTransition(0, R.anim.phoenix_activity_out);
    }
}
