package com.wellatra.message.alive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.ProtectAppManager;
import com.wellatra.message.R;
import com.wellatra.message.common.WellatraPushManager;
import com.wellatra.message.service.WellatraIntentService;
import com.wellatra.message.service.WellatraPushService;

public class SinglePixelActivity extends Activity {
    public static final String TAG = SinglePixelActivity.class.getSimpleName();

    /**
     * 如果app在最前面就不展示保活页
     */
    public static void launch(){
        Log.d(TAG,"actionToSinglePixelActivity()001");
        if(!ProtectAppManager.getInstance().isCurrentActivityOnTop(BaseApplication.getInstance())){
            Log.d(TAG,"actionToSinglePixelActivity()002");
            //灭屏时启动透明页，亮屏时关闭
            Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), SinglePixelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().getApplicationContext().startActivity(intent);
        }
    }

    /**
     * 设置整个window布局
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.msg_activity_single_pixel);

        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = 1;
        params.height = 1;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

        ScreenManager.getInstance().setActivity(this);

        if (WellatraPushManager.getInstance().isPushProcessStopped(this)) {
            PushManager.getInstance().initialize(getApplicationContext(), WellatraPushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), WellatraIntentService.class);
            PushManager.getInstance().setHeartbeatInterval(getApplicationContext(), 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
