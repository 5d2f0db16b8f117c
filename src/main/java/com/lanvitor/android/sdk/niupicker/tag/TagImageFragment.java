/*
 * Lets the user place text tags over an image and returns a flattened picture of the result
 * together with the chosen tag strings. After the view is created, a storage permission request
 * gates loading: the image is decoded on an IO thread from the argument path, or taken from a
 * bitmap binder when there is no path. Picking an entry in the tag list adds a centred TagView to
 * the tag container and records its text, and deleting a tag view removes that text. Confirming
 * either captures at once or lets the container prepare its tags and call back into the capture.
 * The capture reports through the shared ImageTagConfig listener and then closes, and every close
 * first consumes that config.
 */
package com.lanvitor.android.sdk.niupicker.tag;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.niupicker.binder.BitmapBinder;
import com.lanvitor.android.sdk.media.ui.NewBaseFragment;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.util.UriUtils;
import com.lanvitor.android.sdk.media.widget.dialog.MiddleDialog;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;
import com.lanvitor.android.sdk.niupicker.widget.tag.TagParentView;
import com.lanvitor.android.sdk.niupicker.widget.tag.TagView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads its listener, tag list, button text and output format from the ImageTagConfig singleton,
 * so that config must be filled before this fragment is shown.
 */
@NBSInstrumented
public class TagImageFragment extends NewBaseFragment {

  private View ensureBtn;
  /**
   * Tag texts in the order they were added; duplicates are kept, and this same list is handed to
   * the completion listener.
   */
  private final List<String> selectTags = new ArrayList<>();

  private FrameLayout mainView;
  private PhotoView mainImage;

  private String filePath;

  private TagParentView tagContainer;

  /**
   * Bounds used to downscale the decoded image, set in onViewCreated before any load starts.
   */
  private int imageWidth, imageHeight;

  /**
   * Either argument may serve as the image source; the binder is stored only on API 18 and later,
   * where Bundle.putBinder exists.
   */
  public static TagImageFragment getInstance(IBinder bitmap, String filePath) {
    TagImageFragment tagImageFragment = new TagImageFragment();
    Bundle bundle = new Bundle();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      bundle.putBinder("bitmap", bitmap);
    }
    bundle.putString("path", filePath);
    tagImageFragment.setArguments(bundle);
    return tagImageFragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
    View view = inflater.inflate(R.layout.niupicker_fragment_tag_image, container, false);
    NBSFragmentSession.fragmentOnCreateViewEnd(this);
    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Expects arguments set by getInstance; an empty path makes loadImage fall back to the binder.
    filePath = getArguments().getString("path");
    View btnBackDefault = view.findViewById(R.id.btn_back);
    // A configured cancel text shows a text button in place of the default back view, and both run
    // cancel().
    if (!TextUtils.isEmpty(ImageTagConfig.getInstance().getCancelBtnText())) {
      TextView btnBack = view.findViewById(R.id.btn_back_txt);
      btnBack.setText(ImageTagConfig.getInstance().getCancelBtnText());
      btnBack.setOnClickListener(v -> {
        NBSActionInstrumentation.onClickEventEnter(v);
        cancel();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
      btnBack.setVisibility(View.VISIBLE);
      btnBackDefault.setVisibility(View.GONE);
    } else {
      btnBackDefault.setOnClickListener(v -> {
        NBSActionInstrumentation.onClickEventEnter(v);
        cancel();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
    }
    RecyclerView rvTag = view.findViewById(R.id.rv_tag);
    rvTag.setLayoutManager(new LinearLayoutManager(getContext()));
    TagAdapter tagAdapter = new TagAdapter(getContext(), ImageTagConfig.getInstance().getTags());
    // Each tag chosen in the list goes through addTagView.
    tagAdapter.setListener(this::addTagView);
    rvTag.setAdapter(tagAdapter);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Two thirds of the screen size, e.g. 1080x1920 pixels gives bounds of 720x1280.
    imageWidth = (int) (dm.widthPixels / 1.5);
    imageHeight = (int) (dm.heightPixels / 1.5);

    mainView = view.findViewById(R.id.view_main);

    mainImage = view.findViewById(R.id.mark_image);
    tagContainer = view.findViewById(R.id.tag_container);
    // List.remove(Object) drops only the first matching text, so one of two equal tags stays
    // recorded.
    tagContainer.setTagDeleteListener(selectTags::remove);
    // The container calls tagComplete once preComplete has finished preparing the tags.
    tagContainer.setTagPreCompleteListener(this::tagComplete);
    ensureBtn = view.findViewById(R.id.btn_ensure);
    ensureBtn.setOnClickListener(v -> {
      NBSActionInstrumentation.onClickEventEnter(v);
      // Disabled so a second tap cannot start another capture; the screen closes when tagComplete
      // runs.
      ensureBtn.setEnabled(false);
      // With no tags there is nothing for the container to prepare, so the capture runs directly.
      if (selectTags.isEmpty()) {
        tagComplete();
      } else {
        tagContainer.preComplete();
      }
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    // The image loads only after this permission is granted; a denial or an error reports code -1
    // to the listener, shows a toast and closes.
    new RxPermissions(getActivity()) //
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE) //
        .subscribe(new Observer<Boolean>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(Boolean granted) {
            if (granted) {
              loadImage(filePath);
            } else {
              if (ImageTagConfig.getInstance().getTagImageListener() != null) {
                ImageTagConfig.getInstance().getTagImageListener()
                        .onTagImageErrorListener(-1, "权限获取失败");
              }
              showToast(getString(R.string.niupicker_picture_jurisdiction));
              closeActivity();
            }
          }

          @Override public void onError(Throwable e) {
            if (ImageTagConfig.getInstance().getTagImageListener() != null) {
              ImageTagConfig.getInstance().getTagImageListener()
                      .onTagImageErrorListener(-1, "权限获取失败");
            }
            showToast(getString(R.string.niupicker_picture_jurisdiction));
            closeActivity();
          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * Closes at once when no tag was added; otherwise a dialog that cannot be dismissed by back or
   * outside touch asks first, and only its confirm button closes.
   */
  private void cancel() {
    if (selectTags.isEmpty()) {
      closeActivity();
    } else {
      Dialog delSettingDialog =
          new MiddleDialog(getContext(), "确认退出编辑?", "", "取消", null, "确定",
              clickedDialog -> closeActivity());
      delSettingDialog.setCancelable(false);
      delSettingDialog.setCanceledOnTouchOutside(false);
      delSettingDialog.show();
    }
  }

  private void tagComplete() {
    // The drawing cache of the main view holds the image and the tag views drawn over it, so the
    // output is the screen content, not the original file.
    mainView.buildDrawingCache();
    Bitmap bitmap = mainView.getDrawingCache();
    // Exactly one of the path and base64 arguments is non-null, chosen by the config's base64
    // flag.
    if (ImageTagConfig.getInstance().isBase64Encode()) {
      String data = BitmapUtils.bitmapToBase64(bitmap);
      if (ImageTagConfig.getInstance().getTagImageListener() != null) {
        ImageTagConfig.getInstance().getTagImageListener().onTagImageCompleteListener(null, data, selectTags);
      }
    } else {
      // Saves the capture and turns the returned Uri into a file path for the listener.
      Uri uri = ImageUtils.savePicture(getContext(), bitmap, true);
      if (ImageTagConfig.getInstance().getTagImageListener() != null) {
        ImageTagConfig.getInstance().getTagImageListener()
                .onTagImageCompleteListener(UriUtils.getRealPathFromUri_AboveApi19(getContext(), uri), null,
                        selectTags);
      }
    }
    closeActivity();
  }

  /** @noinspection SourceLockedOrientationActivity*/
  @Override
  public void onResume() {
    NBSFragmentSession.fragmentResumeBegin(this);
    super.onResume();
    // Forces landscape on each resume when the current configuration is not already landscape.
    if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    NBSFragmentSession.fragmentResumeEnd(this);
  }

  /**
   * Null or empty text is ignored; otherwise the tag is recorded and a new view is centred in the
   * container, so the same text can be added more than once.
   */
  private void addTagView(String tag) {
    if (TextUtils.isEmpty(tag)) {
      return;
    }
    selectTags.add(tag);
    TagView tagView = new TagView(getContext());
    tagView.setTagContent(tag);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    tagContainer.addView(tagView, layoutParams);
  }

  /**
   * A non-empty path is decoded in the background, while an empty path reads the bitmap from the
   * binder argument synchronously.
   */
  @SuppressWarnings("ConstantConditions") public void loadImage(String path) {
    if (!TextUtils.isEmpty(path)) {
      Observable.just(path) //
          .map(path1 -> {
            try {
              // Any decode exception becomes a null result instead of leaving the map step.
              return BitmapUtils.loadImageByPath(path1, imageWidth, imageHeight);
            } catch (Exception e) {
              return null;
            }
          }) //
          .subscribeOn(Schedulers.io()) //
          .observeOn(AndroidSchedulers.mainThread()) //
          .subscribe(bitmap -> {
            if (bitmap == null) {
              // 这里需要处理 图片加载为空的情形
              ImageTagConfig.getInstance().getTagImageListener()
                      .onTagImageErrorListener(-1, "图片解析失败");
              closeActivity();
            } else {
              // The image is shown only on success; a failure reports code -1 and closes instead.
              mainImage.setImageBitmap(bitmap);
            }
          }, throwable -> {
            // a null result from map arrives here as an error
            if (ImageTagConfig.getInstance().getTagImageListener() != null) {
              ImageTagConfig.getInstance().getTagImageListener()
                      .onTagImageErrorListener(-1, "图片解析失败");
            }
            closeActivity();
          });
    } else {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          // A null binder or one of another type throws, and the catch below only logs it, leaving
          // the image empty.
          BitmapBinder binder = (BitmapBinder) getArguments().getBinder("bitmap");
          Bitmap bitmap = binder.getBitmap();
          if (bitmap != null) {
            mainImage.setImageBitmap(bitmap);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void closeActivity() {
    // Consumes the shared config before the base class closes the activity, so every exit path
    // here does both in that order.
    ImageTagConfig.getInstance().consumeConfig();
    super.closeActivity();
  }

  @Override
  public void onStart() {
    NBSFragmentSession.fragmentStartBegin(this);
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(this);
  }
}
