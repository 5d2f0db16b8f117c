/*
 * Wraps iFlytek speech dictation. initSpeech creates the speech utility, a SpeechRecognizer and a
 * RecognizerDialog, and opens the settings SharedPreferences. beginToSpeak then applies
 * recognition parameters from those preferences and shows the dialog. Recognized text comes back
 * through the dialog listener and is appended to the EditText given by setEditText, either as
 * plain dictation or, when the translate preference is on, as source and translated text.
 * initSpeech must run before beginToSpeak, and setEditText must be called before any result
 * arrives, because the result handlers write to that field directly.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VoiceUtils {

    /**
     * Used to create the SDK objects, read preferences and string resources, and show toasts.
     */
    private Context context;
    /**
     * Target for recognized text; it stays null until setEditText is called.
     */
    private EditText editText;

    public VoiceUtils(Context context) {
        this.context = context;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    // 语音识别对象
    private SpeechRecognizer mIat;
    // 语音识别UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Opened in initSpeech from PREFER_NAME; setParam reads the language, translation, endpoint
     * and punctuation settings from it on every beginToSpeak.
     */
    private SharedPreferences mSharedPreferences;
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * 同声传译参数
     */
    private boolean mTranslateEnable = false;
    public static final String PREFER_NAME = "com.iflytek.setting";

    /**
     * 初始化语音识别
     */
    public void initSpeech() {
        // 设置应用appid
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");;
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(context, mInitListener);
        // The preferences are loaded before the null check, so they are set even when the
        // recognizer could not be created.
        mSharedPreferences = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        // createRecognizer may return null; that failure is only shown as a toast, and
        // beginToSpeak repeats this check before it uses mIat.
        if (mIat == null) {
            showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
    }

    /**
     * 提示消息
     * @param msg
     */
    private void showTip(final String msg) {
        DialogUtils.showToast(context,msg);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Any nonzero code from the SDK's initialization callback is shown to the user; code 0
            // passes silently.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 开始说话识别
     */
    public void beginToSpeak() {
        // Stops beginToSpeak when initSpeech was never called or recognizer creation failed.
        if (null == mIat) {
            showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(context, "iat_recognize");
        // Parameters are reapplied on every start, so a preference change takes effect on the next
        // dictation without reinitializing.
        setParam();
        // The listener is attached before show so that results from this session reach the
        // handlers below.
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
        showTip(context.getString(R.string.check_text_begin));
    }

    //参数设置
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        //开启翻译
        mTranslateEnable = mSharedPreferences.getBoolean(context.getString(R.string.check_pref_key_translate), false);
        // The dialog listener checks the same flag read here, so the result format follows the
        // preference value at the moment dictation started.
        if (mTranslateEnable) {
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // Any value other than "en_us" is treated as a Chinese accent. With the default "mandarin"
        // the recognizer gets language zh_cn and accent mandarin, plus orilang cn and translang en
        // when translating.
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            // The accent is cleared so that an accent set by an earlier Chinese session does not
            // carry over to English.
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));
        // 设置音频保存路径，保存音频格式为wav
        mIat.setParameter("audio_format","wav");
        // A failure while building the audio path is printed and ignored; every other parameter is
        // already set, so dictation still goes ahead without this one.
        try {
            mIat.setParameter("asr_audio_path",Environment.getExternalStorageDirectory()+"/msc/iat.wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {

            // onResult can be called several times per session; isLast is not checked, so each
            // chunk is parsed and appended as it arrives.
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }

        }

        public void onError(SpeechError error) {
            // Error 14002 while translation is on gets an extra hint about enabling translation;
            // every other error shows only the SDK's description.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

    };

    /**
     * 显示翻译结果
     *
     * @param results
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        // Both the translated and the source text must be present; if either is empty, nothing is
        // written and the user is told that parsing failed.
        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            Log.e("==识别结果111==","原始语言:\n" + oris + "\n目标语言:\n" + trans);
            // New text is added after what the field already holds instead of replacing it, so
            // text from repeated sessions builds up.
            editText.setText(editText.getText() + "原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * 显示听写结果
     *
     * @param results
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        Log.e("==识别结果222==",text);
        // Same appending behaviour as for translation results: each parsed chunk is added after
        // the existing field text.
        editText.setText(editText.getText() + text);
    }
}
