/*
 * Stand-in for libLogTracker, the native tracker behind TrackerJNI (MsaUBD and LogTracker): it
 * queues the logs and uploads them over libcurl as one JSON array of {"type":<event id>,
 * "content":<log>} with HTTP Basic authentication (see README, "Stand-ins"). The queue is sent
 * when it holds cacheCount logs, or by a background thread cacheSecond seconds after the oldest
 * of it was queued.
 */
#include "common.h"

#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct {
    char *url;
    char *userpwd;
    int verify;
    char *ca_path;
} upload_target;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t queued = PTHREAD_COND_INITIALIZER;
static JavaVM *vm;
static int initialized;
static int started;
static char *app_id;
static char *app_password;
static char *tracker_url;
static int cache_second;
static int cache_count;
static int verify_cert = 1;
static char *ca_path;
static char **entries;
static int entry_count;
static struct timespec oldest;
static jobject listener;            /* global reference to the TrackerJNI that registered */
static jmethodID after_response;

static char *dup_or_null(const char *text)
{
    return text != NULL ? strdup(text) : NULL;
}

/* Takes the queue and the settings for one upload; called with the lock held. */
static char *take_batch(upload_target *target)
{
    size_t size = 3;
    char *body;
    for (int i = 0; i < entry_count; i++) {
        size += strlen(entries[i]) + 1;
    }
    body = malloc(size);
    strcpy(body, "[");
    for (int i = 0; i < entry_count; i++) {
        strcat(body, i > 0 ? "," : "");
        strcat(body, entries[i]);
        free(entries[i]);
    }
    strcat(body, "]");
    entry_count = 0;
    target->url = dup_or_null(tracker_url);
    target->userpwd = malloc(strlen(app_id) + strlen(app_password) + 2);
    sprintf(target->userpwd, "%s:%s", app_id, app_password);
    target->verify = verify_cert;
    target->ca_path = dup_or_null(ca_path);
    return body;
}

static void upload(JNIEnv *env, upload_target *target, char *body)
{
    http_request req;
    http_response resp;
    struct curl_slist *headers = curl_slist_append(NULL, "Content-Type: application/json");
    CURL *handle = curl_easy_init();
    jobject target_listener;
    memset(&req, 0, sizeof(req));
    req.url = target->url;
    req.body = body;
    req.timeout = 30;
    req.follow = 1;
    req.verify = target->verify;
    req.ca_path = target->ca_path;
    req.headers = headers;
    req.userpwd = target->userpwd;
    http_perform(handle, &req, &resp);
    curl_easy_cleanup(handle);
    curl_slist_free_all(headers);
    pthread_mutex_lock(&lock);
    target_listener = listener != NULL ? (*env)->NewLocalRef(env, listener) : NULL;
    pthread_mutex_unlock(&lock);
    if (target_listener != NULL) {
        (*env)->CallVoidMethod(env, target_listener, after_response, (*env)->NewStringUTF(env, target->url),
                               (*env)->NewStringUTF(env, body), http_code(&resp));
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, target_listener);
    }
    http_response_free(&resp);
    free(target->url);
    free(target->userpwd);
    free(target->ca_path);
    free(body);
}

static void *send_when_due(void *unused)
{
    pthread_mutex_lock(&lock);
    for (;;) {
        struct timespec now, due = { oldest.tv_sec + cache_second, oldest.tv_nsec };
        clock_gettime(CLOCK_REALTIME, &now);
        if (entry_count == 0) {
            pthread_cond_wait(&queued, &lock);
        } else if (now.tv_sec < due.tv_sec || (now.tv_sec == due.tv_sec && now.tv_nsec < due.tv_nsec)) {
            pthread_cond_timedwait(&queued, &lock, &due);
        } else {
            upload_target target;
            char *body = take_batch(&target);
            JNIEnv *env;
            pthread_mutex_unlock(&lock);
            (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
            upload(env, &target, body);
            (*vm)->DetachCurrentThread(vm);
            pthread_mutex_lock(&lock);
        }
    }
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_tracker_Engine_TrackerJNI_nativeInitOTTTracker(JNIEnv *env,
    jobject thiz, jstring appId, jstring appPassword, jstring trackerURL, jint cacheSecond, jint cacheCount)
{
    pthread_mutex_lock(&lock);
    free(app_id);
    free(app_password);
    free(tracker_url);
    app_id = jstring_dup(env, appId);
    app_password = jstring_dup(env, appPassword);
    tracker_url = jstring_dup(env, trackerURL);
    cache_second = cacheSecond;
    cache_count = cacheCount;
    initialized = 1;
    if (!started) {
        pthread_t thread;
        (*env)->GetJavaVM(env, &vm);
        started = pthread_create(&thread, NULL, send_when_due, NULL) == 0;
        if (started) {
            pthread_detach(thread);
        }
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_tracker_Engine_TrackerJNI_nativeTracker(JNIEnv *env,
    jobject thiz, jint eventId, jstring json)
{
    char *content = jstring_dup(env, json);
    char *entry;
    upload_target target;
    char *body = NULL;
    if (content == NULL) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    if (!initialized) {
        pthread_mutex_unlock(&lock);
        free(content);
        return -1;
    }
    entry = malloc(strlen(content) + 32);
    sprintf(entry, "{\"type\":%d,\"content\":%s}", eventId, content);
    free(content);
    entries = realloc(entries, (entry_count + 1) * sizeof(char *));
    entries[entry_count++] = entry;
    if (entry_count == 1) {
        clock_gettime(CLOCK_REALTIME, &oldest);
    }
    if (entry_count >= cache_count) {
        body = take_batch(&target);
    } else {
        pthread_cond_signal(&queued);
    }
    pthread_mutex_unlock(&lock);
    if (body != NULL) {
        upload(env, &target, body);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_tracker_Engine_TrackerJNI_nativeUBDListener(JNIEnv *env,
    jobject thiz)
{
    pthread_mutex_lock(&lock);
    if (listener != NULL) {
        (*env)->DeleteGlobalRef(env, listener);
    }
    listener = (*env)->NewGlobalRef(env, thiz);
    after_response = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "afterResponse",
                                         "(Ljava/lang/String;Ljava/lang/String;I)V");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_tracker_Engine_TrackerJNI_nativeDisableVerifyCert(JNIEnv *env,
    jobject thiz)
{
    pthread_mutex_lock(&lock);
    verify_cert = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_tracker_Engine_TrackerJNI_nativeSetCertPath(JNIEnv *env,
    jobject thiz, jstring path)
{
    pthread_mutex_lock(&lock);
    free(ca_path);
    ca_path = jstring_dup(env, path);
    pthread_mutex_unlock(&lock);
}
