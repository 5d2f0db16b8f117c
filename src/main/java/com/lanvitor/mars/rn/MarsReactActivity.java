/*
 * Serves as the base React Native screen built on SCRNActivity. It pins the font scale to the
 * default so text ignores the system size setting. It clears the React Native host when destroyed
 * and brackets lifecycle and input callbacks with the networkbench instrumentation markers.
 * getResources is where the scale is enforced; onConfigurationChanged calls it so a changed scale
 * is reset before the parent sees the new configuration.
 */
package com.lanvitor.mars.rn;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;

@NBSInstrumented
public class MarsReactActivity extends SCRNActivity
{
	public static Intent newIntent(Context context) {
		// No flags are added, so the screen is pushed onto the caller's task.
		return new Intent(context, MarsReactActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Fix content Text not Adjustable
	 *
	 * @return resource
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		// When the scale differs from 1, for example 1.3, a default Configuration with fontScale 1
		// is applied to the resources. This check runs on every resource lookup.
		if (resources.getConfiguration().fontScale != 1) {
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}

		return resources;
	}

	/**
	 * 字体变化后需要重新布局
	 *
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// getResources is called here only for its reset side effect, and its return value is
		// ignored. Resetting first means super.onConfigurationChanged runs with the scale already
		// back at 1.
		if (newConfig.fontScale != 1) {
			getResources();
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the host after super.onDestroy releases its React instance manager, so the next
		// screen that asks for one gets a new instance.
		getReactNativeHost().clear();
	}

	/**
	 * NBS埋点相关代码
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

	@Override
	public void onStart() {
		// The begin and end markers bracket super so the measured span covers the parent's work.
		// onResume and onRestart use the same pairing.
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this);
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStop() {
		// Stop is recorded as one event before super, with no end marker.
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}
}
