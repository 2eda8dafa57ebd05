package com.wellatra.message.alive;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.igexin.sdk.PushManager;
import com.wellatra.message.common.WellatraPushManager;
import com.wellatra.message.service.WellatraIntentService;
import com.wellatra.message.service.WellatraPushService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KeepAliveJobService extends JobService {

    /**
     * 开启一个延迟执行的job service
     */
    public void scheduleJob() {
        int id = 1;
        JobInfo.Builder builder;
        try {
            builder = new JobInfo.Builder(id, new ComponentName(getPackageName(), KeepAliveJobService.class.getName()));
            builder.setPersisted(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setMinimumLatency(5 * 1000);
            } else {
                builder.setPeriodic(5 * 1000);
            }
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("KeepAliveJobService", "KeepAliveJobService.onCreate()");
        scheduleJob();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i("KeepAliveJobService", "KeepAliveJobService.onStartJob()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scheduleJob();
        }
        if (WellatraPushManager.getInstance().isPushProcessStopped(this)) {
            PushManager.getInstance().initialize(getApplicationContext(), WellatraPushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), WellatraIntentService.class);
            PushManager.getInstance().setHeartbeatInterval(getApplicationContext(), 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i("KeepAliveJobService", "KeepAliveJobService.onStopJob()");
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_REDELIVER_INTENT;
    }
}
