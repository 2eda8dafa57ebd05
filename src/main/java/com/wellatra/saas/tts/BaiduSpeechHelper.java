/*
 * Wraps the Baidu speech synthesizer as a lazily created shared helper for online text-to-speech.
 * Construction reads three credentials from the application's manifest metadata, sets volume and
 * stereo balance, initializes the engine in online mode and attaches a listener that logs every
 * engine event. speak() stops any current utterance before starting the new one. The engine's
 * finish event is relayed to the last finish listener supplied.
 */
package com.wellatra.saas.tts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

public class BaiduSpeechHelper {
    public static final String TAG = "BaiduSpeechHelper";

    public static BaiduSpeechHelper instance;
    public Context appContext;
    public SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();
    public String appId;
    public String apiKey;
    public String secretKey;

    /**
     * Only speak() sets this, and only with a non-null listener. A later call with null keeps the
     * earlier listener, which then also gets that utterance's finish.
     */
    public OnBdTtsSpeechFinishListener speechFinishListener;
    public SpeechSynthesizerListener speechListener = new SpeechSynthesizerListener() {
        @Override
        public void onSpeechStart(String s) {
            Log.d(BaiduSpeechHelper.TAG, "onSpeechStart: " + s);
        }

        @Override
        public void onSpeechProgressChanged(String s, int i) {
            Log.d(BaiduSpeechHelper.TAG, "onSpeechProgressChanged01: " + s);
            Log.d(BaiduSpeechHelper.TAG, "onSpeechProgressChanged02: " + i);
        }

        @Override
        public void onSpeechFinish(String s) {
            Log.d(BaiduSpeechHelper.TAG, "onSpeechFinish: " + s);
            if (speechFinishListener != null) {
                speechFinishListener.onSpeechFinish(s);
            }
        }

        @Override
        public void onSynthesizeStart(String s) {
            Log.d(BaiduSpeechHelper.TAG, "onSynthesizeStart: " + s);
        }

        @Override
        public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
            Log.d(BaiduSpeechHelper.TAG, "onSynthesizeDataArrived01: " + s);
            Log.d(BaiduSpeechHelper.TAG, "onSynthesizeDataArrived03: " + i);
        }

        @Override
        public void onSynthesizeFinish(String s) {
            Log.d(BaiduSpeechHelper.TAG, "onSynthesizeFinish: " + s);
        }

        @Override
        public void onError(String s, SpeechError speechError) {
            Log.d(BaiduSpeechHelper.TAG, "onError01: " + s);
            Log.d(BaiduSpeechHelper.TAG, "onError02: " + speechError);
        }
    };

    public BaiduSpeechHelper(@NonNull Context context) {
        appContext = context.getApplicationContext();
        speechSynthesizer.setContext(context);
        try {
            ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null" rather than a null
            // reference, and that text is what reaches the engine below.
            appId = String.valueOf(info.metaData.get("BDttsAppId"));
            apiKey = String.valueOf(info.metaData.get("BDttsApiKey"));
            secretKey = String.valueOf(info.metaData.get("BDttsSecretKey"));
            Log.d(TAG, "appId: " + appId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        }

        speechSynthesizer.setAppId(appId);
        speechSynthesizer.setApiKey(apiKey, secretKey);
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "15");
        speechSynthesizer.setStereoVolume(1.0f, 1.0f);
        speechSynthesizer.initTts(TtsMode.ONLINE);
        speechSynthesizer.setSpeechSynthesizerListener(speechListener);
        LoggerProxy.printable(true);
    }

    /**
     * The first unsynchronized check skips the lock once the helper exists. The second check
     * inside the lock keeps two racing callers from both constructing it. Only the first caller's
     * context is used.
     */
    public static BaiduSpeechHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BaiduSpeechHelper.class) {
                if (instance == null) {
                    instance = new BaiduSpeechHelper(context);
                }
            }
        }
        return instance;
    }

    public void speak(String text, OnBdTtsSpeechFinishListener listener) {
        if (listener != null) {
            speechFinishListener = listener;
        }
        Log.d(TAG, "准备播报");
        Log.d(TAG, "当前线程为" + Thread.currentThread().getName());
        // Stopping first cuts off any utterance still playing, so the new text starts in its
        // place.
        speechSynthesizer.stop();
        // The engine's integer result is only logged and nothing is returned, so callers learn of
        // completion only through the finish listener.
        int result = speechSynthesizer.speak(text);
        Log.d(TAG, "播报结果：" + result);
        Log.d(TAG, "播报调用完成");
    }

    public void stopSpeaking() {
        SpeechSynthesizer synthesizer = this.speechSynthesizer;
        if (synthesizer != null) {
            // Unlike speak(), this checks for a null engine and catches any exception from stop,
            // printing its stack trace.
            try {
                synthesizer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnBdTtsSpeechFinishListener {
        void onSpeechFinish(String utteranceId);
    }

}
