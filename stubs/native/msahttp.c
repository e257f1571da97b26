/*
 * Stand-in for libMsaHttp, the native HTTP engine behind MsaHttpJNI: requests, certificates,
 * downloads and the URL cache, over libcurl (see README, "Stand-ins").
 */
#include "common.h"

#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define LOG_DEBUG 0
#define LOG_ERROR 3

static CURL *kept;                      /* the kept connection of keep-alive requests */
static char *ca_path;                   /* NULL for the system's CA store */
static char *user_agent;
static struct curl_slist *engine_headers;
static char cache_root[1024];           /* "" before initialize */
static url_cache cache;
static int log_level = LOG_ERROR;

static void log_line(int level, const char *format, ...)
{
    va_list args;
    if (level < log_level) {
        return;
    }
    va_start(args, format);
    fprintf(stderr, "MsaHttp: ");
    vfprintf(stderr, format, args);
    fprintf(stderr, "\n");
    va_end(args);
}

static jobject call_object(JNIEnv *env, jobject object, const char *name, const char *signature)
{
    jclass cls = (*env)->GetObjectClass(env, object);
    return (*env)->CallObjectMethod(env, object, (*env)->GetMethodID(env, cls, name, signature));
}

static jint call_int(JNIEnv *env, jobject object, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, object);
    return (*env)->CallIntMethod(env, object, (*env)->GetMethodID(env, cls, name, "()I"));
}

static jboolean call_boolean(JNIEnv *env, jobject object, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, object);
    return (*env)->CallBooleanMethod(env, object, (*env)->GetMethodID(env, cls, name, "()Z"));
}

static jobject new_response(JNIEnv *env, int status, int origin_code, const buffer *body,
                            const buffer *header, const char *url, int data_source)
{
    jclass cls = (*env)->FindClass(env, "com/huawei/ott/sdk/network/MsaHttpResponse");
    jobject response = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, cls, "setStatus", "(I)V"), status);
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, cls, "setOriginCode", "(I)V"),
                           origin_code);
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, cls, "setDataSource", "(I)V"),
                           data_source);
    if (status == 0) {
        (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, cls, "setBody", "([B)V"),
                               new_bytes(env, body->data, body->len));
        (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, cls, "setHeader", "([B)V"),
                               new_bytes(env, header->data, header->len));
        (*env)->CallVoidMethod(env, response,
                               (*env)->GetMethodID(env, cls, "setEffectiveURL", "(Ljava/lang/String;)V"),
                               url != NULL ? (*env)->NewStringUTF(env, url) : NULL);
    }
    return response;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_initialize(JNIEnv *env, jobject thiz,
                                                                             jstring path)
{
    char *dir = jstring_dup(env, path);
    int result = dir != NULL && dir[0] != '\0' ? make_dirs(dir) : -1;
    if (result == 0) {
        snprintf(cache_root, sizeof(cache_root), "%s", dir);
    }
    free(dir);
    return result;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_setCertPath(JNIEnv *env, jobject thiz,
                                                                              jstring path)
{
    char *file = jstring_dup(env, path);
    if (file != NULL && file[0] != '\0' && access(file, F_OK) != 0) {
        log_line(LOG_ERROR, "no certificate at %s", file);
        free(file);
        return -1;
    }
    free(ca_path);
    ca_path = file != NULL && file[0] != '\0' ? file : NULL;
    if (ca_path == NULL) {
        free(file);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_setUserAgent(JNIEnv *env, jobject thiz,
                                                                               jstring agent)
{
    free(user_agent);
    user_agent = jstring_dup(env, agent);
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_addHeaderHttp(JNIEnv *env, jobject thiz,
                                                                                jobjectArray lines)
{
    set_header_list(env, lines, &engine_headers, 0);
}

JNIEXPORT jobject JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_executeHttp(JNIEnv *env, jobject thiz,
                                                                                 jobject request)
{
    http_request req;
    http_response resp;
    struct curl_slist *headers = NULL;
    jobject list = call_object(env, request, "getHeader", "()Ljava/util/List;");
    char *url = jstring_dup(env, call_object(env, request, "getURL", "()Ljava/lang/String;"));
    char *body = jstring_dup(env, call_object(env, request, "getBody", "()Ljava/lang/String;"));
    int post = call_int(env, request, "getMethod") == 1;
    long seconds = cache_seconds(&cache, url);
    int cached = cache.dir[0] != '\0' && seconds >= 0 && !call_boolean(env, request, "isDisableURLCache");
    CURL *handle;
    jobject response;

    if (cached) {
        buffer header = { NULL, 0 };
        buffer data = { NULL, 0 };
        if (cache_load(&cache, url, body, seconds, &header, &data) == 0) {
            log_line(LOG_DEBUG, "from the cache: %s", url);
            response = new_response(env, 0, 200, &data, &header, url, 1);
            free(header.data);
            free(data.data);
            free(url);
            free(body);
            return response;
        }
    }
    if (list != NULL) {
        jclass cls = (*env)->GetObjectClass(env, list);
        jobjectArray items = (*env)->CallObjectMethod(env, list,
            (*env)->GetMethodID(env, cls, "toArray", "()[Ljava/lang/Object;"));
        set_header_list(env, items, &headers, 0);
    }
    for (struct curl_slist *item = engine_headers; item != NULL; item = item->next) {
        headers = curl_slist_append(headers, item->data);
    }
    memset(&req, 0, sizeof(req));
    req.url = url;
    req.body = post ? (body != NULL ? body : "") : NULL;
    req.timeout = call_int(env, request, "getTimeout");
    req.follow = call_boolean(env, request, "isURLRedirection");
    req.verify = call_boolean(env, request, "isVerifyCert");
    req.ca_path = ca_path;
    req.headers = headers;
    req.user_agent = user_agent;
    if (call_boolean(env, request, "getKeepAlive")) {
        if (kept == NULL) {
            kept = curl_easy_init();
        }
        handle = kept;
    } else {
        handle = curl_easy_init();
        req.fresh = 1;
    }
    log_line(LOG_DEBUG, "%s %s", post ? "POST" : "GET", url);
    http_perform(handle, &req, &resp);
    if (handle != kept) {
        curl_easy_cleanup(handle);
    }
    if (resp.error == CURLE_OK && resp.status == 200 && cached) {
        cache_store(&cache, url, body, &resp.header, &resp.body);
    }
    if (resp.error != CURLE_OK) {
        log_line(LOG_ERROR, "%s: %s", url, curl_easy_strerror(resp.error));
    }
    response = new_response(env, resp.error == CURLE_OK ? 0 : -1, http_code(&resp), &resp.body,
                            &resp.header, resp.effective_url, 0);
    http_response_free(&resp);
    curl_slist_free_all(headers);
    free(url);
    free(body);
    return response;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_downloadFileHttp(JNIEnv *env, jobject thiz,
                                                                                   jobject download)
{
    jstring url = call_object(env, download, "getURL", "()Ljava/lang/String;");
    char *path = jstring_dup(env, call_object(env, download, "getFilePath", "()Ljava/lang/String;"));
    http_request req;
    CURL *handle = curl_easy_init();
    int result;
    if (url == NULL) {
        curl_easy_cleanup(handle);
        free(path);
        return -1;
    }
    memset(&req, 0, sizeof(req));
    req.url = (*env)->GetStringUTFChars(env, url, NULL);
    req.follow = 1;
    req.verify = 1;
    req.ca_path = ca_path;
    req.headers = engine_headers;
    req.user_agent = user_agent;
    result = download_to_file(env, thiz, handle, &req, url, path);
    (*env)->ReleaseStringUTFChars(env, url, req.url);
    curl_easy_cleanup(handle);
    free(path);
    return result;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_registerJsonPolicy(JNIEnv *env, jobject thiz,
                                                                                     jstring policy)
{
    return cache_register(env, &cache, policy);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_switchProfile(JNIEnv *env, jobject thiz,
                                                                                jstring key, jboolean guest)
{
    char *name = jstring_dup(env, key);
    char dir[2048];
    if (cache_root[0] == '\0' || name == NULL) {
        free(name);
        return -1;
    }
    snprintf(dir, sizeof(dir), "%s/%s", cache_root, name);
    free(name);
    if (make_dirs(dir) != 0) {
        return -1;
    }
    snprintf(cache.dir, sizeof(cache.dir), "%s", dir);
    if (guest) {
        cache_clear(&cache, "");
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_clear(JNIEnv *env, jobject thiz, jstring key,
                                                                        jstring url)
{
    url_cache profile = cache;
    char *name = jstring_dup(env, key);
    char *prefix = jstring_dup(env, url);
    if (cache_root[0] != '\0' && name != NULL && prefix != NULL) {
        snprintf(profile.dir, sizeof(profile.dir), "%s/%s", cache_root, name);
        cache_clear(&profile, prefix);
    }
    free(name);
    free(prefix);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_diskSize(JNIEnv *env, jobject thiz)
{
    return cache_root[0] != '\0' ? (jint) dir_size(cache_root, 1) : 0;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_close(JNIEnv *env, jobject thiz,
                                                                        jboolean close)
{
    if (close && kept != NULL) {
        curl_easy_cleanup(kept);
        kept = NULL;
    }
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_network_MsaHttpJNI_setLogLevel(JNIEnv *env, jobject thiz,
                                                                              jint level)
{
    log_level = level;
}
