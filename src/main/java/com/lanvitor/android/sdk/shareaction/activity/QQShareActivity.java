/*
 * Acts as a short-lived screen that turns a launch Intent into one QQ or QZone share through the
 * Tencent SDK and reports the result to a callback taken from ActionQueue. onCreate reads a
 * "channel:contentType" protocol string and its payload; checkArgs may turn a numeric icon
 * resource id into a saved file; share then dispatches on channel and then on content type. Local
 * images first pass through an RxJava pipeline on an io thread, and the SDK call is made on the
 * main thread. Results come back through onActivityResult into a QQIUiListener, and each success,
 * error or cancel path finishes the activity.
 */
package com.lanvitor.android.sdk.shareaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainCompressImagePath;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainImagePath;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleToFlowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

/**
 * QQ分享 中转Activity
 */
@NBSInstrumented
public class QQShareActivity extends Activity {

    /**
     * The value must be "channel:contentType", for example "qzone:singleImage". The channels
     * handled are qq and qzone, and the content types are imageText, mutilImages and singleImage.
     */
    public static final String KEY_SHARE_PROTOCOL = "QQShareActivity.key_share_protocol";
    /**
     * The extra's type depends on the content type: a ShareModel parcelable for imageText, a
     * string list for mutilImages, and a single string for singleImage.
     */
    public static final String KEY_SHARE_DATA = "QQShareActivity.key_share_data";

    private String mProtocol;

    /**
     * readData fills only the one of these three fields that matches the content type; the other
     * two stay null for the whole launch.
     */
    private ShareModel mShareModel;
    private ArrayList<String> mShareImages;
    private String mShareSingleImage;

    /**
     * Replaced on each share call, so onActivityResult hands the SDK result to the listener of the
     * share currently in flight.
     */
    private QQIUiListener mQQIUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end instrumentation calls bracket the whole creation, including the share
        // work started by handleIntent.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        handleIntent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 处理Intent启动参数，进行判断、并分享
     */
    private void handleIntent() {
        // A false result covers a null Intent, a malformed protocol and an unknown content type.
        // All of them go to handleError, which reports and finishes the activity.
        boolean result = readData(getIntent());
        if (result) {
            checkArgs();
            // checkArgs has reported the error and finished when the icon could not be read.
            if (!isFinishing()) {
                share();
            }
        } else {
            handleError("QQShareActivity readData 失败");
        }
    }

    /**
     * 读取透传过来的参数
     *
     * @param intent Intent启动参数
     * @return true 代表读取正确合法
     */
    private boolean readData(Intent intent) {
        if (intent != null) {
            mProtocol = intent.getStringExtra(KEY_SHARE_PROTOCOL);

            if (!checkProtocol()) {
                return false;
            }

            // checkProtocol has already ensured the protocol has exactly two parts, so the content
            // type lookup cannot go out of bounds.
            switch (getContentTypeFromProtocol()) {
                case "imageText":
                    mShareModel = intent.getParcelableExtra(KEY_SHARE_DATA);
                    break;
                case "mutilImages":
                    mShareImages = intent.getStringArrayListExtra(KEY_SHARE_DATA);
                    break;
                case "singleImage":
                    mShareSingleImage = intent.getStringExtra(KEY_SHARE_DATA);
                    break;
                default:
                    Log.e("ShareConfig", "不支持的分享类型");
                    return false;
            }
            return true;
        } else {
            Log.e("ShareConfig", "readData param Intent should never be Null");
            return false;
        }
    }

    private boolean checkProtocol() {
        // split drops trailing empty strings, so "qq:" yields one part and fails. "qq:imageText"
        // yields two parts and passes, while "qq:a:b" yields three and fails.
        if (TextUtils.isEmpty(mProtocol) || 2 != mProtocol.split(":").length) {
            Log.e("ShareConfig", "QQ或QZone协议不存在或协议长度错误");
            return false;
        }
        return true;
    }

    /**
     * 获取渠道类型
     */
    private String getChannelFromProtocol() {
        String[] split = mProtocol.split(":");
        return split[0];
    }

    /**
     * 获取分享类型
     */
    private String getContentTypeFromProtocol() {
        String[] split = mProtocol.split(":");
        return split[1];
    }

    private void checkArgs() {
        // Only imageText carries a ShareModel; the other content types need no argument work
        // before sharing.
        if (getContentTypeFromProtocol().equals("imageText")) {
            String realPath = mShareModel.getIconUrl();
            if (!TextUtils.isEmpty(realPath)) {
                // Icons starting with "http" or "/" are left alone as a remote URL or a local
                // path. Any other value is taken as an Android drawable resource id.
                if (!realPath.startsWith("http") && !realPath.startsWith("/")) {
                    try {
                        // A value such as "logo" throws NumberFormatException here. A value of
                        // "123" decodes resource 123 and saves it under the name "resid_123". The
                        // returned path then replaces the icon, so later code sees a local path
                        // starting with "/".
                        int resId = Integer.parseInt(realPath);
                        Bitmap originImage = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId);
                        String filePath = ShareFileUtil.saveImage(this, originImage, "resid_" + resId);
                        mShareModel.setIconUrl(filePath);
                    } catch (NumberFormatException e) {
                        handleError("网页分享时，请设置正确的图片resID");
                    } catch (NullPointerException e) {
                        handleError("网页分享时，读取resID图片失败");
                    } catch (Exception e) {
                        handleError("网页分享时，resID图片保存本地失败");
                    }
                }
            }
        }
    }

    private void share() {
        // A null Tencent instance is reported through handleError instead of being dispatched.
        Tencent tencent = ShareEngine.getTenCent();
        if (tencent != null) {
            // Channel and content type pairs not handled below, such as qq with mutilImages, reach
            // a default branch. There they throw IllegalStateException instead of reporting
            // through the callback.
            switch (getChannelFromProtocol()) {
                case "qq": {
                    shareToQQ();
                    break;
                }
                case "qzone": {
                    shareToQZone();
                    break;
                }
                default: {
                    throw new IllegalStateException("您还没有指定分享渠道");
                }
            }
        } else {
            handleError("QQ 分享 SDK 加载失败");
        }
    }

    private void shareToQQ() {
        switch (getContentTypeFromProtocol()) {
            case "imageText": {
                shareWebPageToQQ();
                break;
            }
            case "singleImage": {
                shareSingleImageToQQ();
                break;
            }
            default: {
                throw new IllegalStateException("请选择分享类型");
            }
        }
    }

    /**
     * QQ分享 网页url
     */
    private void shareWebPageToQQ() {
        // params is final because the subscriber below fills in the remaining keys after the image
        // path has been resolved.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareModel.getTitle());
        params.putString("summary", mShareModel.getSummary());
        // An empty or http icon goes to the SDK at once as a remote imageUrl. Any other icon is a
        // local path, which must be resolved and compressed before it is sent as imageLocalUrl.
        if (TextUtils.isEmpty(mShareModel.getIconUrl()) || mShareModel.getIconUrl().startsWith("http")) {
            params.putString("imageUrl", mShareModel.getIconUrl());
            params.putString("targetUrl", mShareModel.getLinkUrl());
            // The constructor argument is evaluated before the constructor body runs, so the first
            // queued action is read before the working queue is cleared.
            mQQIUiListener = new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
            ShareEngine.getTenCent().shareToQQ(this, params, mQQIUiListener);
        } else {
            // ObtainImagePath and then ObtainCompressImagePath run on an io thread. The resulting
            // ImageModel is delivered on the main thread, where the SDK is called with this
            // activity.
            SingleToFlowable.just(mShareModel.getIconUrl())
                    .map(new ObtainImagePath())
                    .map(new ObtainCompressImagePath())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<ImageModel>() {
                        @Override
                        public void onSubscribe(Subscription subscription) {
                            // The Flowable delivers nothing until an item is requested. The
                            // pipeline starts from a single value, so one item is all that can
                            // arrive.
                            subscription.request(1);
                        }

                        @Override
                        public void onNext(ImageModel imageModel) {
                            params.putString("imageLocalUrl", imageModel.getImagePath());
                            params.putString("targetUrl", mShareModel.getLinkUrl());
                            mQQIUiListener = new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
                            ShareEngine.getTenCent().shareToQQ(QQShareActivity.this, params, mQQIUiListener);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Any pipeline failure ends in handleError with the throwable's
                            // message, which reports the error and finishes.
                            onLoadFailCallback(t);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * QQ分享 本地单图
     */
    private void shareSingleImageToQQ() {
        // Runs the same pipeline as the local-icon branch above, but the Bundle is built only once
        // the compressed image path is known.
        SingleToFlowable.just(mShareSingleImage)
                .map(new ObtainImagePath())
                .map(new ObtainCompressImagePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<ImageModel>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(1);
                    }

                    @Override
                    public void onNext(ImageModel imageModel) {
                        final Bundle params = new Bundle();
                        params.putInt("req_type", 5);
                        params.putString("imageLocalUrl", imageModel.getImagePath());
                        mQQIUiListener = new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
                        ShareEngine.getTenCent().shareToQQ(QQShareActivity.this, params, mQQIUiListener);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onLoadFailCallback(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void shareToQZone() {
        switch (getContentTypeFromProtocol()) {
            case "imageText": {
                // QZone text shares require an icon, so an empty one is reported as an error
                // without calling the SDK.
                if (TextUtils.isEmpty(mShareModel.getIconUrl())) {
                    onLoadFailCallback(new Throwable("QQ空间不设置IconUrl则无法分享"));
                } else {
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", mShareModel.getTitle());
                    params.putString("summary", mShareModel.getSummary());
                    // QZone takes imageUrl as a list, so the single icon is wrapped in a one-item
                    // list.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mShareModel.getIconUrl());
                    params.putStringArrayList("imageUrl", list);
                    params.putString("targetUrl", mShareModel.getLinkUrl());
                    mQQIUiListener = new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
                    ShareEngine.getTenCent().shareToQzone(this, params, mQQIUiListener);
                }
                break;
            }
            case "singleImage": {
                shareSingleImageToQZone();
                break;
            }
            case "mutilImages": {
                final Bundle params = new Bundle();
                params.putInt("req_type", 3);
                // The received list is passed through unchanged, with no path resolution or
                // compression.
                params.putStringArrayList("imageUrl", mShareImages);
                mQQIUiListener = new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
                ShareEngine.getTenCent().publishToQzone(this, params, mQQIUiListener);
                break;
            }
            default: {
                throw new IllegalStateException("请选择分享类型");
            }
        }
    }

    private void shareSingleImageToQZone() {
        // Resolves and compresses the single image, then sends it to publishToQzone as a one-item
        // list.
        SingleToFlowable.just(mShareSingleImage)
                .map(new ObtainImagePath())
                .map(new ObtainCompressImagePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<ImageModel>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(1);
                    }

                    @Override
                    public void onNext(ImageModel imageModel) {
                        final Bundle params = new Bundle();
                        params.putInt("req_type", 3);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(imageModel.getImagePath());
                        params.putStringArrayList("imageUrl", list);
                        mQQIUiListener = new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
                        ShareEngine.getTenCent().publishToQzone(QQShareActivity.this, params, mQQIUiListener);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onLoadFailCallback(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both handled request codes forward the result to the current listener, which calls the
        // share callback and finishes. Any other code just finishes.
        if (requestCode == 10103) {
            // qq 分享回调
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQIUiListener);
        } else if (requestCode == 10104) {
            // QQ 空间分享回调
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQIUiListener);
        } else {
            finish();
        }
    }

    private void onLoadFailCallback(final Throwable t) {
        handleError(t.getMessage());
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on the shared main handler, not
        // only those posted by this class.
        ShareEngine.getMainHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void handleError(final String errorMsg) {
        // The callback is popped before the working queue is cleared. It is then invoked later on
        // the main handler with the message, while the activity finishes right away.
        final IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
        ActionQueue.INSTANCE.clearWorkingQueue();
        ShareEngine.getMainHandler().post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                callBack.onError(errorMsg);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The instrumentation calls in these overrides only record the event; the behaviour comes
        // from the super call.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


    /**
     * Bridges Tencent SDK results to the captured share callback. Each of the three outcomes calls
     * the callback if one is present and then finishes the activity.
     */
    private class QQIUiListener implements IUiListener {

        private IShareActionCallBack mShareListener;

        private QQIUiListener(IShareActionCallBack listener) {
            mShareListener = listener;
            // Clearing happens once the callback is already held in mShareListener, so every share
            // attempt empties the working queue as it starts.
            ActionQueue.INSTANCE.clearWorkingQueue();
        }

        @Override
        public void onComplete(Object obj) {
            // A null callback, for example when the queue held no action, is skipped, but the
            // activity still finishes.
            if (mShareListener != null) {
                mShareListener.onComplete();
            }
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            if (mShareListener != null) {
                mShareListener.onError(uiError.errorMessage);
            }
            finish();
        }

        @Override
        public void onCancel() {
            if (mShareListener != null) {
                mShareListener.onCancel();
            }
            finish();
        }
    }
}
