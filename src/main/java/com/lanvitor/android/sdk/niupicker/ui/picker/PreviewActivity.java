/*
 * Hosts a PreviewFragment built from the launching intent: the start index, the selected items,
 * and a list that is either passed in the intent or read from the shared media store.
 * setupFragment runs from onCreate after the layout is set, because it places the fragment into
 * the preview container. Back navigation finishes with the same exit animation that the picture
 * browser uses.
 */
package com.lanvitor.android.sdk.niupicker.ui.picker;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.niupicker.R;
import com.lanvitor.android.sdk.media.rx.ImagesObservable;
import com.lanvitor.android.sdk.niupicker.ui.BaseActivity;
import com.lanvitor.android.sdk.niupicker.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PreviewActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niupicker_activity_preview);
        StatusBarUtil.setDarkStatus(this,true);

        setupFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void setupFragment(){
        // Missing extras default to position 0 and bottom_preview false.
        int position = getIntent().getIntExtra("KEY_POSITION",0);
        List selectItems = (List) getIntent().getSerializableExtra("KEY_SELECT_LIST");
        List listItems;
        // When bottom_preview is true the list came in the intent; otherwise the full list is read
        // from ImagesObservable.
        if(getIntent().getBooleanExtra("bottom_preview",false))
            listItems = (List) getIntent().getSerializableExtra("KEY_LIST");
        else
            listItems = ImagesObservable.getInstance().readLocalMedias();

        PreviewFragment fragment = PreviewFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("KEY_POSITION",position);
        // Both lists must be ArrayLists of Parcelable items for these casts and the Bundle; a null
        // selected list passes through as null.
        args.putParcelableArrayList("KEY_SELECT_LIST", (ArrayList) selectItems);
        args.putParcelableArrayList("KEY_LIST",(ArrayList) listItems);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the replace go through even after state was saved, and the
        // change may then be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.preview_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // finish after super makes sure the activity closes, then the exit animation replaces the
        // default transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(0,R.anim.phoenix_activity_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
}
