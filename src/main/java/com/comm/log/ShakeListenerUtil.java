/*
 * Watches the accelerometer and, on a strong shake, vibrates and opens LogListViewActivity unless
 * that screen is already running. startListening registers the listener, while the constructor's
 * context is used to vibrate and launch. isShaking and lastShakeTime form a two-step detector. The
 * first strong reading arms it, and a strong reading at least 500 ms later fires it. A weak
 * reading at least 1000 ms after arming disarms it.
 */
package com.comm.log;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class ShakeListenerUtil implements SensorEventListener {

    public long lastShakeTime; //上一回触发时间
    public boolean isShaking; //是否在晃手机

    public Vibrator vibrator;
    public Context context;

    public SensorManager sensorManager;

    /**
     * A null context leaves this.context unset, and vibrate or a detected shake would then fail.
     * It must be non-null before a shake is detected.
     */
    public ShakeListenerUtil(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public void startListening(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void vibrate() {
        if(vibrator == null){
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The pattern starts with a delay: wait 500 ms, buzz 200 ms, wait 500 ms, buzz 200 ms. The
        // -1 plays it once without repeating.
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1); //第一个参数表示开启震动的频次时间间隔
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (LogListViewActivity.isRunning) { //如果日志页面正在显示
            return;
        }

        int sensorType = sensorEvent.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = sensorEvent.values;
        long currentUpdateTime = System.currentTimeMillis();

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Values are in m/s². A reading is strong when any axis exceeds 14 or the three
            // magnitudes sum past 28. For example, (10, 10, 9.8) sums to 29.8 and counts even
            // though no axis exceeds 14, while a phone at rest sums to about 9.8.
            if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14) ||
                    (Math.abs(values[0]) + Math.abs(values[1]) + Math.abs(values[2]) > 28)) {
                if (!isShaking) { //如果没有在晃手机
                    lastShakeTime = currentUpdateTime;
                    isShaking = true;
                    return;
                }
                if (currentUpdateTime - lastShakeTime < 500) { //摇动频率
                    return;
                }
                isShaking = false;
                vibrate();
                Intent intent = new Intent(context, LogListViewActivity.class);
                // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
                // with SINGLE_TOP reuses an existing instance instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);//注意启动activity在栈中的位置
                context.startActivity(intent);

            } else if (currentUpdateTime - lastShakeTime >= 1000) {
                isShaking = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
