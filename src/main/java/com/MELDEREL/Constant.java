/*
 * Builds the path of the sdk.cfg settings file at the root of external storage.
 */
package com.MELDEREL;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final  String ENVIRONMENT_CONFIG = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator+"sdk.cfg";
}
