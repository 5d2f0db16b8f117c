/*
 * Hosts the login flow as a React Native screen, reusing MarsReactActivity. It starts the screen
 * in a cleared task. Lifecycle and input callbacks are bracketed with the networkbench
 * instrumentation markers.
 */
package com.lanvitor.mars.rn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoginReactActivity extends MarsReactActivity
{

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, LoginReactActivity.class);
		// CLEAR_TASK together with NEW_TASK empties the existing task before this screen starts,
		// so Back cannot return to earlier screens. NEW_TASK also lets a non-activity context
		// start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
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
		// The begin and end markers bracket super.onStart. The parent class brackets its own call
		// too, so the two spans nest. onResume, onRestart and onCreate follow the same pairing.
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
		// Stop is recorded as a single event before super, with no end marker.
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}

	@Override
	public void onCreate(Bundle bundle) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}
}
