/*
 * Shows the user and privacy agreement as tappable HTML and reports whether the user accepts it.
 * On first start the text is a fixed prompt with two links; otherwise it is read from the session
 * preferences under AGREEMENT_CONTENT. Accepting writes a first-start flag or a read-version
 * record, then posts AgreementEvent(true) and finishes. Refusing posts AgreementEvent(false) and
 * finishes. Back is ignored, so only the two buttons close the screen. Each lifecycle override
 * wraps the super call in instrumentation hooks.
 */
package com.lanvitor.mars.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.sdk.io.prefs.PrefsManager;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.event.AgreementEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AgreementActivity extends AppCompatActivity {

  public static String AGREEMENT_CONTENT = "AGREEMENT_CONTENT";
  /**
   * Key of the current agreement version; when a returning user accepts, its value is copied under
   * AGREEMENT_READ_VERSION.
   */
  public static String AGREEMENT_VERSION = "AGREEMENT_VERSION";
  public static String AGREEMENT_READ_VERSION = "AGREEMENT_READ_VERSION";
  /**
   * Boolean key set to true in the "permanentPref" store when a first-start user accepts.
   */
  public static String FIRST_START = "FIRST_START";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSAppInstrumentation.activityCreateBeginIns(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_agreement);
    // Must follow setContentView, because setContent looks up R.id.content in the inflated layout.
    setContent();
    findViewById(R.id.unagree).setOnClickListener(v -> {
      NBSActionInstrumentation.onClickEventEnter(v);
      Log.d("#agreement#", "不同意隐私协议");
      // Subscribers learn of the refusal through this event; nothing is saved on refusal.
      EventBus.getDefault().post(new AgreementEvent(false));
      finish();
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.agree).setOnClickListener(v -> {
      NBSActionInstrumentation.onClickEventEnter(v);
      // The same flag that chose the text in setContent picks which store records the acceptance,
      // so the record matches the text that was shown.
      if (App.getInstance().isFirstStart){
        Log.d("#agreement#", "isFirstStart");
        PrefsManager.getINSTANCE().nameOfPrefs("permanentPref").
          putBoolean(FIRST_START, true);
      }else {
        Log.d("#agreement#", "is not FirstStart");
        // If no version is stored, the get default makes the saved read version an empty string.
        AppSession.getInstance().getSpfApp()
          .put(AGREEMENT_READ_VERSION, AppSession.getInstance().getSpfApp().get(AGREEMENT_VERSION, ""));
      }
      EventBus.getDefault().post(new AgreementEvent(true));
      Log.d("#agreement#", "agree click");
      finish();
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    NBSAppInstrumentation.activityCreateEndIns();
  }

  private void setContent() {
    String content = "";
    if (App.getInstance().isFirstStart){
      content = "用户协议和隐私条款提示<br/>"+" 欢迎您使用新大风车！请您充分阅读"
        +"<a target=\"_blank\" href=\""+"https://assets.example/projects/app/user-agreement.html"+"\">《用户协议》</a>"
        +"以及"
        +"<a target=\"_blank\" href=\""+"https://assets.example/projects/app/privacy-agreement.html"+"\">《隐私政策》</a>"
        +"，或登录后通过“我的-关于新大风车-隐私政策”可以再次查看隐私政策内容。点击“同意”按钮代表您已同意前述协议及下列约定："
        +"<br/>"
        + " 1、为了给您提供基本服务并保障账号安全，我们会申请系统权限收集设备信息；"+"<br/>" + " 2、为了给您提供缓存服务，我们会申请系统存储权限；";
    }else {
      // A missing key yields empty text, and the screen shows only the buttons.
      content = AppSession.getInstance().getSpfApp().get(AGREEMENT_CONTENT, "");
    }

    TextView contentView = findViewById(R.id.content);
    // Without LinkMovementMethod, the anchors from Html.fromHtml are drawn as links but do not
    // react to taps.
    contentView.setMovementMethod(LinkMovementMethod.getInstance());
    contentView.setText(Html.fromHtml(content));
  }

  /**
   * Rebuilds tv's text so each URLSpan becomes a MyURLSpan over the same range, routing taps to
   * the in-app web view; text that is not Spannable is left unchanged, so call this after the HTML
   * text is set.
   */
  public void textHtmlClick(Context context, TextView tv){
    tv.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有连接

    CharSequence text = tv.getText();//获取文字
    if(text instanceof Spannable){
      int end = text.length();
      Spannable sp = (Spannable)text;
      //获取所有链接
      URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
      //设置超链接
      SpannableStringBuilder style=new SpannableStringBuilder(text);
      // Removes every span copied from the original, the old URLSpans and any styling spans alike,
      // so only the replacements remain.
      style.clearSpans();//should clear old spans
      for(URLSpan url : urls){
        // Start and end come from sp, because the copy's spans were just cleared.
        MyURLSpan myURLSpan = new MyURLSpan(url.getURL(),context);
        style.setSpan(myURLSpan, sp.getSpanStart(url),
          sp.getSpanEnd(url),
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      tv.setText(style);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Reports the gesture to instrumentation, then lets normal dispatch decide the result.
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
    // Stop has a single hook called before super, with no matching end call.
    NBSAppInstrumentation.activityStop(this);
    super.onStop();
  }

  /**
   * Click target that opens its URL through the router instead of the default link handling.
   */
  @NBSInstrumented
  private class MyURLSpan extends ClickableSpan {

    private String mUrl;
    private Context mContext;

    MyURLSpan(String url, Context context) {
      this.mContext = context;
      this.mUrl = url;
    }

    @Override
    public void onClick(View widget) {
      NBSActionInstrumentation.onClickEventEnter(widget);

      Map<String, Object> tailModeMap = new HashMap<String, Object>() {
        {
          put("enable",false);
        }
      };

      // Nav settings: title bar shown, not translucent, with tail mode and bottom divider turned
      // off.
      Map<String, Object> navConfigMap = new HashMap<String, Object>() {
        {
          put("translucentStatusAndTitle", false);
          put("enable", true);
          put("tailMode", tailModeMap);
          put("bottomDividerMode", new HashMap<String, Object>(){
            {
              put("enable",false);
            }
          });
        }
      };

      // Sends the "open" action to the "jarvisWebview" route with the URL and nav settings, using
      // the outer activity as the caller.
      IntellijCall.create("jarvisWebview", "open")
        .put("url", mUrl)
        .put("nav", navConfigMap)
        .call(AgreementActivity.this);
      NBSActionInstrumentation.onClickEventExit();
      SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
  }

  //禁用返回键
  @Override
  public void onBackPressed() {
    // do nothing.
  }
}
