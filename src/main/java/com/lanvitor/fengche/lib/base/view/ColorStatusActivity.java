/*
 * Lists colours or statuses loaded by ColorStatusPresenter, lets the user pick one or type a
 * colour, and returns the pick as the activity result. The presenter reports through the
 * IColorStatus callbacks: loading, error, the loaded list, and whether the free-text input shows.
 * A pick can finish the screen two ways. A ColorStatusSubmitEvent returns the adapter's selected
 * name, while submit returns the typed text.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.ColorStatusAdapter;
import com.lanvitor.fengche.lib.base.event.ColorStatusSubmitEvent;
import com.lanvitor.fengche.lib.base.event.ShowColorInputEvent;
import com.lanvitor.fengche.lib.base.interfaces.IColorStatus;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.presenter.ColorStatusPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

/**
 * The colour or status picker that ColorStatusPresenter drives. Extras: activity_enter_type,
 * dict_code (the current choice), id (whose colours or statuses to list). The choice comes back as
 * dict_code and dict_name; a colour typed in comes back as dict_name with the "other" code.
 */
public class ColorStatusActivity extends FCBaseActivity implements IColorStatus {
    private ColorStatusAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baselib_activity_color_status);
        mEmptyLayout = findViewById(R.id.base_empty_layout);
        mInput = findViewById(R.id.baselib_et_input);
        // The enter type goes to the adapter. The presenter is not kept; it is only asked once to
        // load the list for the intent's id.
        mAdapter = new ColorStatusAdapter(this, getIntent().getStringExtra("activity_enter_type"));
        RecyclerView list = findViewById(R.id.baselib_rv_color_status);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        enableNormalTitle();
        new ColorStatusPresenter(this).loadDatas(getIntent().getStringExtra("id"));
    }

    @Override
    protected void onStart() {
        // Events reach this screen only between onStart and onStop.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(ShowColorInputEvent event) {
        showColorInput();
    }

    public void onEvent(ColorStatusSubmitEvent event) {
        finishWith(mAdapter.getSelectedCode(), mAdapter.getSelectedName());
    }

    @Override
    protected void submit() {
        // The code still comes from the adapter's selection, but the name is the trimmed input, so
        // empty input returns an empty name.
        finishWith(mAdapter.getSelectedCode(), mInput.getText().toString().trim());
    }

    private void finishWith(String code, String name) {
        Intent intent = new Intent();
        intent.putExtra("dict_code", code);
        intent.putExtra("dict_name", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showStatusInput() {
        // Statuses reuse the same text field and title button as colours.
        showColorInput();
    }

    @Override
    public void showColorInput() {
        mInput.setVisibility(View.VISIBLE);
        // Showing the input also puts the submit label on the title; hideInput restores the plain
        // title.
        enableNormalTitle(getString(R.string.baselib_submit));
    }

    @Override
    public void hideInput() {
        mInput.setVisibility(View.GONE);
        enableNormalTitle();
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    @Override
    public void onSuccess(Response<StandRespS<List<CarColorUserStatus>>> response) {
        // body() is read without a null check, so a successful response must carry a body.
        List<CarColorUserStatus> data = response.body().getData();
        if (data == null || data.isEmpty()) {
            mEmptyLayout.showEmpty();
            return;
        }
        mAdapter.addAll(data);
        // The preselection runs after addAll so the code can match a loaded row. An empty or
        // missing code skips it.
        String code = getIntent().getStringExtra("dict_code");
        if (!TextUtils.isEmpty(code)) {
            mAdapter.setSelectedCode(code);
        }
        mEmptyLayout.hide();
    }
}
