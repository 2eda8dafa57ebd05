package com.huawei.hms.aaid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

/**
 * Stand-in for the Huawei HMS HmsInstanceId (not on Maven Central). getToken needs HMS Core
 * (package com.huawei.hwid): without it the call fails with status 1, as the app's self test
 * expects; an empty app id fails with status 2. Otherwise the token is kept in SharedPreferences
 * "hms_stand_in" per app id and returned.
 */
public class HmsInstanceId {

    static final String HMS_CORE = "com.huawei.hwid";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext());
    }

    public String getToken(String appId, String scope) throws ApiException {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ApiException(1, "HMS Core is not installed");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(2, "app id is missing");
        }
        // The token is a random id made and kept on the device, while HMS gets its token from its
        // push service.
        String key = "token_" + appId + "_" + scope;
        String token = context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE).getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE).edit().putString(key, token).apply();
        }
        return token;
    }
}
