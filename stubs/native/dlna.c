/*
 * Stand-in for libdlnajni, the DLNA controller behind DLNAJNI, and the set-top box it drives: a
 * plain model of one box in a few variables, not a DLNA stack (see README, "Stand-ins"). The
 * box's answers come back through DLNAJNI's callback methods on the calling thread.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define BOX_ID 1
#define BOX_UDN "uuid:stand-in-stb-0001"
#define BOX_NAME "Stand-in STB"
#define BOX_MAC "02:00:00:00:00:01"
#define BOX_URL "http://127.0.0.1:49152/"
#define NOTIFICATION 31
#define GET_PLAY_CONTENT 100
#define MODE_IDLE 0
#define MODE_PAUSE 1
#define MODE_PLAYING 2
#define MEDIA_CHANNEL 1

static int online;
static int selected;
static int play_mode = MODE_IDLE;
static int media_type;
static char media_code[256];
static char content_id[256];
static int position;
static int duration = 3600;
static int volume = 50;
static int muted;

static void call(JNIEnv *env, jobject thiz, const char *name, const char *signature, ...)
{
    va_list args;
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), name, signature);
    va_start(args, signature);
    (*env)->CallVoidMethodV(env, thiz, method, args);
    va_end(args);
}

static jstring text(JNIEnv *env, const char *value)
{
    return (*env)->NewStringUTF(env, value);
}

static jstring call_string(JNIEnv *env, jobject thiz, const char *name)
{
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), name, "()Ljava/lang/String;");
    return (*env)->CallObjectMethod(env, thiz, method);
}

static void log_print(JNIEnv *env, jobject thiz, const char *message)
{
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) strlen(message));
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) strlen(message), (const jbyte *) message);
    call(env, thiz, "callbackLogPrintCallbackRef", "(I[B)V", 1, bytes);
}

static void put(JNIEnv *env, jobject map, const char *key, const char *value)
{
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, map), "put",
                                           "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    (*env)->CallObjectMethod(env, map, method, text(env, key), text(env, value));
}

static jobject new_map(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "java/util/HashMap");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

/* The content as OTTSTBCommonEvent's JSON keys */
static void play_content(char *json, size_t size)
{
    snprintf(json, size, "{\"playBackState\":\"1\",\"mediaType\":\"%d\",\"mediaCode\":\"%s\",\"chanKey\":\"%s\","
             "\"playPostion\":\"%d\",\"duration\":\"%d\",\"trickPlayMode\":\"%d\",\"new_play_mode\":\"%d\"}",
             media_type, media_code, media_type == MEDIA_CHANNEL ? content_id : "", position, duration,
             play_mode == MODE_PAUSE ? 1 : 0, play_mode);
}

static void report_state(JNIEnv *env, jobject thiz)
{
    call(env, thiz, "callbackSTBPlayStateCallbackRef", "(IILjava/lang/String;)V", play_mode, 0,
         text(env, play_mode == MODE_PLAYING ? "1" : "0"));
}

static void report_volume(JNIEnv *env, jobject thiz)
{
    call(env, thiz, "callbackSTBVolumeChangedCallbackRef", "(IIII)V", BOX_ID, 0, muted ? 0 : volume, 0);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_init(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_open(JNIEnv *env, jobject thiz, jstring deviceName,
    jstring cacheDirectory, jboolean isDebug)
{
    char line[512];
    const char *ip;
    const char *mac;
    jstring jip = call_string(env, thiz, "callbackGetIpRefrence");
    jstring jmac = call_string(env, thiz, "callbackGetMacAddressRefrence");
    jbyteArray name = (*env)->NewByteArray(env, (jsize) strlen(BOX_NAME));
    ip = jip != NULL ? (*env)->GetStringUTFChars(env, jip, NULL) : NULL;
    mac = jmac != NULL ? (*env)->GetStringUTFChars(env, jmac, NULL) : NULL;
    snprintf(line, sizeof(line), "open: ip=%s mac=%s", ip != NULL ? ip : "", mac != NULL ? mac : "");
    if (ip != NULL) {
        (*env)->ReleaseStringUTFChars(env, jip, ip);
    }
    if (mac != NULL) {
        (*env)->ReleaseStringUTFChars(env, jmac, mac);
    }
    log_print(env, thiz, line);
    online = 1;
    (*env)->SetByteArrayRegion(env, name, 0, (jsize) strlen(BOX_NAME), (const jbyte *) BOX_NAME);
    call(env, thiz, "callbackSTBOnlineCallbackRef", "(ILjava/lang/String;[BLjava/lang/String;Ljava/lang/String;)V",
         BOX_ID, text(env, BOX_UDN), name, text(env, BOX_MAC), text(env, BOX_URL));
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_close(JNIEnv *env, jobject thiz)
{
    if (online) {
        online = 0;
        selected = 0;
        call(env, thiz, "callbackSTBOfflineCallbackRef",
             "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
             BOX_ID, text(env, BOX_UDN), text(env, BOX_NAME), text(env, BOX_MAC), text(env, BOX_URL));
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_clear(JNIEnv *env, jobject thiz)
{
    selected = 0;
    play_mode = MODE_IDLE;
    media_code[0] = '\0';
    content_id[0] = '\0';
    position = 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_setDeviceId(JNIEnv *env, jobject thiz, jint id)
{
    if (!online || id != BOX_ID) {
        return -1;
    }
    selected = 1;
    call(env, thiz, "callbackSTBProtocolInfoCallbackRef", "(C)V", (jchar) '1');
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_push(JNIEnv *env, jobject thiz, jint deviceId,
    jstring userId, jstring contentId, jint mediaType, jstring mediaCode, jint playByBookmark, jstring playByTime,
    jstring actionSource, jstring standardURL)
{
    jobject map;
    char value[32];
    const char *chars;
    if (!selected) {
        return -1;
    }
    media_type = mediaType;
    chars = mediaCode != NULL ? (*env)->GetStringUTFChars(env, mediaCode, NULL) : "";
    snprintf(media_code, sizeof(media_code), "%s", chars);
    if (mediaCode != NULL) {
        (*env)->ReleaseStringUTFChars(env, mediaCode, chars);
    }
    chars = contentId != NULL ? (*env)->GetStringUTFChars(env, contentId, NULL) : "";
    snprintf(content_id, sizeof(content_id), "%s", chars);
    if (contentId != NULL) {
        (*env)->ReleaseStringUTFChars(env, contentId, chars);
    }
    play_mode = MODE_PLAYING;
    position = 0;
    map = new_map(env);
    put(env, map, "playBackState", "1");
    snprintf(value, sizeof(value), "%d", media_type);
    put(env, map, "mediaType", value);
    put(env, map, "mediaCode", media_code);
    if (media_type == MEDIA_CHANNEL) {
        put(env, map, "chanKey", content_id);
    }
    put(env, map, "playPostion", "0");
    put(env, map, "trickPlayMode", "0");
    snprintf(value, sizeof(value), "%d", MODE_PLAYING);
    put(env, map, "new_play_mode", value);
    call(env, thiz, "callbackCommonCallbackRef", "(IILjava/util/HashMap;)V", NOTIFICATION, 0, map);
    return 0;
}

static jint change_state(JNIEnv *env, jobject thiz, int mode)
{
    if (!selected) {
        return -1;
    }
    play_mode = mode;
    if (mode == MODE_IDLE) {
        position = 0;
    }
    report_state(env, thiz);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_stop(JNIEnv *env, jobject thiz)
{
    return change_state(env, thiz, MODE_IDLE);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_pause(JNIEnv *env, jobject thiz)
{
    return change_state(env, thiz, MODE_PAUSE);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_goOn(JNIEnv *env, jobject thiz)
{
    return change_state(env, thiz, MODE_PLAYING);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_queryState(JNIEnv *env, jobject thiz)
{
    return change_state(env, thiz, play_mode);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_seek(JNIEnv *env, jobject thiz, jstring time)
{
    const char *chars;
    char *end;
    long seconds;
    if (!selected || play_mode == MODE_IDLE || time == NULL) {
        return -1;
    }
    chars = (*env)->GetStringUTFChars(env, time, NULL);
    seconds = strtol(chars, &end, 10);
    if (end == chars || *end != '\0' || seconds < 0) {
        (*env)->ReleaseStringUTFChars(env, time, chars);
        return -1;
    }
    (*env)->ReleaseStringUTFChars(env, time, chars);
    position = seconds < duration ? (int) seconds : duration;
    return 0;
}

static void clock_text(int seconds, char *out)
{
    sprintf(out, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_queryPosition(JNIEnv *env, jobject thiz)
{
    char dur[16];
    char rel[16];
    if (!selected) {
        return -1;
    }
    clock_text(duration, dur);
    clock_text(position, rel);
    call(env, thiz, "callbackSTBPlayPositionCallbackRef",
         "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)V",
         1, text(env, dur), text(env, ""), text(env, media_code), text(env, rel), text(env, rel), position, position);
    return 0;
}

static jint change_volume(JNIEnv *env, jobject thiz, int delta, int mute)
{
    if (!selected) {
        return -1;
    }
    volume += delta;
    volume = volume < 0 ? 0 : (volume > 100 ? 100 : volume);
    muted = mute;
    report_volume(env, thiz);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_adjustVolume(JNIEnv *env, jobject thiz, jint delta)
{
    return change_volume(env, thiz, delta, muted);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_setMute(JNIEnv *env, jobject thiz, jboolean mute)
{
    return change_volume(env, thiz, 0, mute);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_queryVolume(JNIEnv *env, jobject thiz)
{
    return change_volume(env, thiz, 0, muted);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_getPlayerContent(JNIEnv *env, jobject thiz)
{
    jobject map;
    char json[1024];
    if (!selected) {
        return -1;
    }
    map = new_map(env);
    if (play_mode != MODE_IDLE) {
        play_content(json, sizeof(json));
        put(env, map, "STB_playContent", json);
        /* In OTTSTBVoiceChangedEvent 0 means muted */
        snprintf(json, sizeof(json), "{\"newVolume\":%d,\"newMuted\":%d}", volume, muted ? 0 : 1);
        put(env, map, "STB_VolumeChanged", json);
        if (media_type == MEDIA_CHANNEL) {
            snprintf(json, sizeof(json), "{\"chanKey\":\"%s\",\"playbillID\":\"%s-now\",\"startTime\":"
                     "\"20260101000000\",\"endTime\":\"20260101010000\"}", content_id, content_id);
            put(env, map, "STB_EitChanged", json);
        }
    }
    call(env, thiz, "callbackCommonCallbackRef", "(IILjava/util/HashMap;)V", GET_PLAY_CONTENT, 0, map);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_dlna_engine_DLNAJNI_remoteKey(JNIEnv *env, jobject thiz,
    jstring keyCode, jboolean isSynchronized)
{
    const char *chars;
    jint result = 0;
    if (!selected || keyCode == NULL || (*env)->GetStringUTFLength(env, keyCode) == 0) {
        return -1;
    }
    chars = (*env)->GetStringUTFChars(env, keyCode, NULL);
    if (strcmp(chars, "0x0103") == 0) {
        result = change_volume(env, thiz, 5, muted);
    } else if (strcmp(chars, "0x0104") == 0) {
        result = change_volume(env, thiz, -5, muted);
    } else if (strcmp(chars, "0x0105") == 0) {
        result = change_volume(env, thiz, 0, !muted);
    } else if (strcmp(chars, "0x0107") == 0 && play_mode != MODE_IDLE) {
        result = change_state(env, thiz, play_mode == MODE_PLAYING ? MODE_PAUSE : MODE_PLAYING);
    }
    (*env)->ReleaseStringUTFChars(env, keyCode, chars);
    return result;
}
