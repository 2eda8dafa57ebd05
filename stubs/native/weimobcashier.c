/*
 * Stand-in for the app's native library "weimobcashier" (System.loadLibrary in
 * com.wellatra.cashier.user.vo.WellatraCashier and com.wellatra.base.vo.Wellatra), which is not
 * in the repository. Both native aesKey() methods return this deployment's AES key: the system
 * property wellatra.aes.key, else the environment variable WELLATRA_AES_KEY, else null. The
 * stand-in backend (stubs/backend, UserHandler.aesKey) reads the same setting.
 */
#include <jni.h>
#include <stdlib.h>

static jstring deployment_key(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "wellatra.aes.key"));
    if (key != NULL) {
        return key;
    }
    const char *value = getenv("WELLATRA_AES_KEY");
    return value != NULL ? (*env)->NewStringUTF(env, value) : NULL;
}

JNIEXPORT jstring JNICALL Java_com_wellatra_cashier_user_vo_WellatraCashier_aesKey(JNIEnv *env, jclass cls) {
    return deployment_key(env);
}

JNIEXPORT jstring JNICALL Java_com_wellatra_base_vo_Wellatra_aesKey(JNIEnv *env, jclass cls) {
    return deployment_key(env);
}
