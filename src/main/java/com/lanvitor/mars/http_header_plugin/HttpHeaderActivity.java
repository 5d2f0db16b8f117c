/*
 * Shows the stored request and response headers in two lists and lets the user add, edit and
 * delete them. Every change is first saved through HttpHeaderStore, and then setData re-reads the
 * whole stored wrapper and hands both lists to their adapters. As a result, the screen matches
 * what was persisted after each change. The adapters' delete and update callbacks and the add
 * dialog's completion callback all end in that same reload. Lifecycle, touch and key methods wrap
 * the superclass calls in instrumentation begin/end hooks without changing behaviour.
 */
package com.lanvitor.mars.http_header_plugin;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeader;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderStore;
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderWrapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@NBSInstrumented
public class HttpHeaderActivity extends AppCompatActivity {

  private ImageButton addHeader;

  private RecyclerView requestHeadersView;

  private RecyclerView responseHeadersView;

  /**
   * Empty lists the adapters start with before the first setData call.
   */
  private List<HttpHeader> requestHeaders = new ArrayList<>();

  private List<HttpHeader> responseHeaders = new ArrayList<>();

  private HttpHeaderAdapter requestHeadersAdapter;
  private HttpHeaderAdapter responseHeaderAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSAppInstrumentation.activityCreateBeginIns(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_http_header);

    Log.w("存储的数据", new Gson().toJson(HttpHeaderStore.read(this)));

    addHeader = findViewById(R.id.add_header);
    requestHeadersView = findViewById(R.id.request_headers);
    responseHeadersView = findViewById(R.id.response_headers);
    requestHeadersView.setNestedScrollingEnabled(false);
    responseHeadersView.setNestedScrollingEnabled(false);

    // Delete and edit callbacks persist the change to the REQUEST_HEADER list and then reload both
    // lists. They return Unit.INSTANCE because the adapter takes Kotlin functions that return
    // Unit.
    requestHeadersAdapter = new HttpHeaderAdapter(
      requestHeaders,
      header -> {
        HttpHeaderStore.delete(this, HttpHeaderStore.REQUEST_HEADER, header);
        setData();
        return Unit.INSTANCE;
      },
      header -> {
        HttpHeaderStore.update(this, HttpHeaderStore.REQUEST_HEADER, header);
        setData();
        return Unit.INSTANCE;
      });
    // Same wiring as above, but the store calls target the RESPONSE_HEADER list.
    responseHeaderAdapter = new HttpHeaderAdapter(
      responseHeaders,
      header -> {
        HttpHeaderStore.delete(this, HttpHeaderStore.RESPONSE_HEADER, header);
        setData();
        return Unit.INSTANCE;
      },
      header -> {
        HttpHeaderStore.update(this, HttpHeaderStore.RESPONSE_HEADER, header);
        setData();
        return Unit.INSTANCE;
      });
    requestHeadersView.setLayoutManager(new LinearLayoutManager(this));
    responseHeadersView.setLayoutManager(new LinearLayoutManager(this));
    requestHeadersView.setAdapter(requestHeadersAdapter);
    responseHeadersView.setAdapter(responseHeaderAdapter);

    // Must run after both adapters exist, because setData calls setData on each of them and would
    // fail on a null adapter.
    setData();

    addHeader.setOnClickListener(view -> {
      NBSActionInstrumentation.onClickEventEnter(view);
      // When the dialog reports completion, the callback reloads both lists from the store and
      // returns true.
      new AddModal().with(this, () -> {
        setData();
        return true;
      });
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    });
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * Reads a fresh wrapper from the store on every call, so it reflects what add, update or delete
   * just wrote. Both adapters are refreshed even when only one list changed.
   */
  private void setData() {
    HttpHeaderWrapper data = HttpHeaderStore.read(this);
    requestHeadersAdapter.setData(data.requestHeaders);
    responseHeaderAdapter.setData(data.responseHeaders);
  }

  /**
   * Reports each touch event to the gesture instrumentation before normal dispatch; the result is
   * the superclass's.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    NBSGestureInstrument.dispatchTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode);
    return super.onKeyDown(keyCode, event);
  }


  /**
   * Each lifecycle override brackets the superclass call with instrumentation begin and end hooks;
   * onStop only reports before calling super.
   */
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
