/*
 * STAND-IN for the app's native library "native-lib", which is not in the project (the real one ships as
 * prebuilt .so files). It answers the four external funs of com.wellanix.android.utils.Constants from
 * settings: a Java system property, else an environment variable, else a plain local default:
 *   wellanix.endpoint        / WELLANIX_ENDPOINT          base URL of the backend (stubs/backend on this machine)
 *   wellanix.loginToken      / WELLANIX_LOGIN_TOKEN       token sent with the login call
 *   wellanix.preferenceName  / WELLANIX_PREFERENCE_NAME   name of the app's preference file
 *   wellanix.realmKey        / WELLANIX_REALM_KEY         Realm key (its bytes, repeated to 64)
 * Nothing of the real library is reproduced. Built by gcc at generate-sources into target/native/.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* System.getProperty(prop), else getenv(var), else dflt */
static const char *setting(JNIEnv *env, const char *prop, const char *var, const char *dflt,
                           jstring *held) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty",
                                             "(Ljava/lang/String;)Ljava/lang/String;");
    *held = (jstring)(*env)->CallStaticObjectMethod(env, sys, gp, (*env)->NewStringUTF(env, prop));
    if (*held != NULL) return (*env)->GetStringUTFChars(env, *held, NULL);
    const char *e = getenv(var);
    return e != NULL ? e : dflt;
}

static jstring string_setting(JNIEnv *env, const char *prop, const char *var, const char *dflt) {
    jstring held = NULL;
    const char *v = setting(env, prop, var, dflt, &held);
    jstring out = (*env)->NewStringUTF(env, v);
    if (held != NULL) (*env)->ReleaseStringUTFChars(env, held, v);
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_wellanix_android_utils_Constants_getEndPoint(JNIEnv *env, jobject thiz, jint index) {
    (void)thiz; (void)index;
    return string_setting(env, "wellanix.endpoint", "WELLANIX_ENDPOINT", "http://localhost:8080/");
}

JNIEXPORT jstring JNICALL
Java_com_wellanix_android_utils_Constants_getLoginToken(JNIEnv *env, jobject thiz, jint index) {
    (void)thiz; (void)index;
    return string_setting(env, "wellanix.loginToken", "WELLANIX_LOGIN_TOKEN", "local-login-token");
}

JNIEXPORT jstring JNICALL
Java_com_wellanix_android_utils_Constants_getPreferenceName(JNIEnv *env, jobject thiz) {
    (void)thiz;
    return string_setting(env, "wellanix.preferenceName", "WELLANIX_PREFERENCE_NAME", "wellanix_prefs");
}

/* Realm wants a 64-byte key: the setting's bytes, repeated/cut to 64 */
JNIEXPORT jbyteArray JNICALL
Java_com_wellanix_android_utils_Constants_getRealmKey(JNIEnv *env, jobject thiz) {
    (void)thiz;
    jstring held = NULL;
    const char *v = setting(env, "wellanix.realmKey", "WELLANIX_REALM_KEY", "local-realm-key", &held);
    jbyte key[64];
    size_t n = strlen(v);
    for (size_t i = 0; i < sizeof key; i++) key[i] = n ? (jbyte)v[i % n] : 0;
    if (held != NULL) (*env)->ReleaseStringUTFChars(env, held, v);
    jbyteArray out = (*env)->NewByteArray(env, sizeof key);
    (*env)->SetByteArrayRegion(env, out, 0, sizeof key, key);
    return out;
}
