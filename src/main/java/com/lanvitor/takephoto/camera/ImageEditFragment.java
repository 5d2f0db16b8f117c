/*
 * Shows one captured photo for review and lets the user finish, retake, move on to the next shot,
 * or open blur or sticker editing. newInstance packs the image bytes, rotation and parameters into
 * the arguments, and onViewCreated turns them into sorceBitmap. Clicks save that bitmap to the
 * cache through getPath, which stores the resulting Uri in path and reuses it. Saved paths are
 * appended to the shared CameraActivity.picPathList. The editing fragments report back through
 * editSuccess, which swaps in the edited file and asks SuperHandler to redraw the preview.
 */
package com.lanvitor.takephoto.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;
import com.lanvitor.takephoto.paint.BlurFragment;
import com.lanvitor.takephoto.stick.StickFrament;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ImageEditFragment extends Fragment implements View.OnClickListener, EditSuccessInf {
    private LinearLayout llBiaoJi;
    private LinearLayout llTuMo;
    private TextView tvNext, tvChongpai,tvFinish;
    private ImageView ivDispaly;
    public final static String BITMPA_KEY = "bitmap_key";
    /**
     * Rotated image that is shown and saved. It stays null when the arguments carry no
     * ImageParameters, and then finish, next and both edit buttons have nothing to save.
     */
    private Bitmap sorceBitmap;
    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates the fragment.
     */
    private SuperHandler superHandler = new SuperHandler(this);
    /**
     * Cached location of the saved or edited file. Once it is set, later saves reuse it instead of
     * writing sorceBitmap again.
     */
    private Uri path;
    public final static String ROTATION_KEY = "rotation_key";
    public final static String IMAGE_INFO = "image_info";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Brackets view inflation so the instrumentation session can time it.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * The only shown way to fill the three argument keys; onViewCreated reads them without a null
     * check on getArguments().
     */
    public static ImageEditFragment newInstance(byte[] bitmap, int rotaion, ImageParameters imageParameters) {
        ImageEditFragment imageEditFragment = new ImageEditFragment();
        Bundle bundle = new Bundle();
        bundle.putByteArray(BITMPA_KEY, bitmap);
        bundle.putInt(ROTATION_KEY, rotaion);
        bundle.putParcelable(IMAGE_INFO, imageParameters);
        imageEditFragment.setArguments(bundle);
        return imageEditFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivDispaly = (ImageView) view.findViewById(R.id.iv_yulan);
        llBiaoJi = (LinearLayout) view.findViewById(R.id.ll_biaoji);
        llTuMo = (LinearLayout) view.findViewById(R.id.ll_tumo);
        tvNext = (TextView) view.findViewById(R.id.tv_yuelan_next);
        tvChongpai = (TextView) view.findViewById(R.id.tv_chongpai);
        tvFinish = (TextView) view.findViewById(R.id.tv_edit_finish);
        addListener();
        int roate = getArguments().getInt(ROTATION_KEY);
        byte[] bitmap = getArguments().getByteArray(BITMPA_KEY);
        ImageParameters imageParameters = getArguments().getParcelable(IMAGE_INFO);
        // Without parameters the view keeps no image, but both trackers are still notified before
        // returning.
        if (imageParameters == null) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        // Decoding only when null means a view rebuilt after returning from the back stack keeps
        // the bitmap set by editSuccess rather than the original bytes.
        if (sorceBitmap == null) {
            sorceBitmap = ImageUtils.roatePicture(roate, bitmap, getActivity());
        }
        ivDispaly.setImageBitmap(sorceBitmap);
        // Both this block and the next hide their button under the same isNeedShowBlurBtn setting.
        if (!ConfigManager.getInstence().isNeedShowBlurBtn()) {
            llTuMo.setVisibility(View.INVISIBLE);
            llTuMo.setClickable(false);
        }
        if (!ConfigManager.getInstence().isNeedShowBlurBtn()) {
            llBiaoJi.setVisibility(View.INVISIBLE);
            llBiaoJi.setClickable(false);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void addListener() {
        llBiaoJi.setOnClickListener(this);
        llTuMo.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        tvChongpai.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every exit from this method, including the early return in the finish branch, calls
        // onClickEventExit and trackViewOnClick so both trackers see the click closed.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.tv_edit_finish) {
            // Disabled before anything else so a second tap cannot append the same path twice.
            // Nothing here enables it again, even on the early return.
            tvFinish.setClickable(false);
            if (sorceBitmap == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Saves with saveExit false when nothing has been saved yet, otherwise reuses the
            // earlier file. For example, two shots confirmed with next and then this finish leave
            // three paths in the list.
            if (path == null) {
                path =  ImageUtils.savePictureToCache(getContext(), sorceBitmap, false);
                if (path != null && path.getPath() != null) {
                    CameraActivity.picPathList.add(path.getPath());
                }
            } else {
                if (path.getPath() != null) {
                    CameraActivity.picPathList.add(path.getPath());
                }
            }
            //监听到操作完成
            if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {
                // Receives the shared list itself, not a copy built here.
                ConfigManager.getInstence().getOperaterCompleteInf().operateSucess(CameraActivity.picPathList);
            }

            // 如果设置了图片的回调需要回调到外面去
            if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
                // Wraps each collected path as an ImageItem of type 1, stamped with the time of
                // this loop.
                List<ImageItem> imageList = new ArrayList<>();
                for (String fileName : CameraActivity.picPathList) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.type = 1;
                    imageItem.localPath = fileName;
                    imageItem.addTime = System.currentTimeMillis();
                    imageList.add(imageItem);
                }
                ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(imageList);
            }

            getActivity().finish();
        } else if (id == R.id.tv_chongpai) {
            // Retake returns to the previous back-stack entry without saving, so this photo is not
            // added to the list.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.tv_yuelan_next) {
            tvNext.setClickable(false);
            // popBackStack is asynchronous, so the fragment is still attached when getPath below
            // uses getContext().
            getActivity().getSupportFragmentManager().popBackStack();
            {
                // Bumps the shared photo counter before this photo's path is recorded.
                int count = ConfigManager.getInstence().getPicIndex();
                count++;
                ConfigManager.getInstence().setPicIndex(count);
            }
            String str = getPath(true);
            // Skips both null (no bitmap) and the empty string (save failed).
            if (!TextUtils.isEmpty(str)) {
                CameraActivity.picPathList.add(str);
            }
        } else if (id == R.id.ll_tumo) {
            // The blur editor works on a file, so the bitmap is saved first and passed under
            // "file_path".
            String path = getPath(false);
            if (path != null) {
                BlurFragment paintFragment = BlurFragment.newInstance();
                paintFragment.setEditSuccessInf(this);
                Bundle bundle = new Bundle();
                bundle.putString("file_path", path);
                paintFragment.setArguments(bundle);
                // Added to the back stack so leaving the editor returns here; the editor calls
                // editSuccess on this fragment.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root,
                        paintFragment).addToBackStack(null).commit();
            }
        } else if (id == R.id.ll_biaoji) {
            StickFrament stickFrament = StickFrament.newInstance();
            stickFrament.setEditSuccessInf(this);
            Bundle bundle = new Bundle();
            String path2 = getPath(false);
            if (path2 != null) {
                bundle.putString(StickFrament.path, path2);
                stickFrament.setArguments(bundle);
                // Unlike commit, commitAllowingStateLoss does not throw if the activity state has
                // already been saved.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root,
                        stickFrament).addToBackStack(null).commitAllowingStateLoss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns null when there is no bitmap, "" when the cache save failed, and the file path
     * otherwise. saveExit only matters on the first save: opening blur first (false) and then
     * pressing next (true) reuses the file saved with false.
     */
    public String getPath(boolean saveExit) {
        if (sorceBitmap == null) {
            return null;
        }
        if (path == null) {
            path = ImageUtils.savePictureToCache(getContext(), sorceBitmap, saveExit);
        }
        if (path == null) {
            return "";
        } else {
            return path.getPath();
        }
    }

    @Override
    public void editSuccess(List<String> pathList) {
        sorceBitmap = BitmapUtils.getSmallBitmap(pathList.get(0), getContext());
        Message message = superHandler.obtainMessage();
        message.obj = pathList.get(0);
        message.what = 0;
        path = Uri.parse(pathList.get(0));
        superHandler.sendMessage(message);
    }

    /**
     * This and the lifecycle overrides below only forward events to the two tracking helpers
     * around the super calls.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive. The
     * type parameter is cast back to ImageEditFragment in handleMessage.
     */
    @NBSInstrumented
    private static final class SuperHandler<T> extends Handler {
        public transient NBSRunnableInspect nbsHandler;
        private final WeakReference<T> outer;

        public SuperHandler(T context) {
            nbsHandler = new NBSRunnableInspect();
            outer = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            ImageEditFragment imageEditFragment = (ImageEditFragment) outer.get();
            if (imageEditFragment != null) {
                // Drawable.createFromPath returns null if the file cannot be decoded, which leaves
                // the preview empty.
                imageEditFragment.ivDispaly.setImageDrawable(Drawable.createFromPath((String) msg.obj));
                imageEditFragment.ivDispaly.postInvalidate();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }


}
