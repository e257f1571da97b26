/*
 * Stand-in for libHttpCommunication, the native HTTP engine behind CommunicationJNI
 * (HTTPCommunication): requests with cookies kept in memory, downloads and the interface cache,
 * over libcurl (see README, "Stand-ins").
 */
#include "common.h"

#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define COOKIE_DISABLE 2
#define COOKIE_SAVE 4

static CURL *engine;                    /* NULL before httpInit and after httpDestroy */
static char *ca_path;
static char *cookie_file;
static char *user_agent;
static int post_method;
static int persistent = 1;
static struct curl_slist *heads;
static url_cache cache;

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpInit(JNIEnv *env, jobject thiz,
    jstring certPath, jstring cookieFile, jstring userAgent)
{
    char *cert = jstring_dup(env, certPath);
    if (cert != NULL && cert[0] != '\0' && access(cert, F_OK) != 0) {
        free(cert);
        return -1;
    }
    free(ca_path);
    ca_path = cert != NULL && cert[0] != '\0' ? cert : NULL;
    if (ca_path == NULL) {
        free(cert);
    }
    free(cookie_file);
    free(user_agent);
    cookie_file = jstring_dup(env, cookieFile);
    user_agent = jstring_dup(env, userAgent);
    if (engine == NULL) {
        engine = curl_easy_init();
        /* Turns the cookie engine on and loads the cookie file, if it has any */
        curl_easy_setopt(engine, CURLOPT_COOKIEFILE, cookie_file != NULL ? cookie_file : "");
        curl_easy_setopt(engine, CURLOPT_COOKIELIST, "RELOAD");
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpDestroy(JNIEnv *env, jobject thiz)
{
    if (engine != NULL) {
        curl_easy_cleanup(engine);
        engine = NULL;
    }
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_setHttpMethod(JNIEnv *env, jobject thiz,
    jint method)
{
    post_method = method == 1;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_setHttpPersistentConnection(JNIEnv *env,
    jobject thiz, jboolean keep)
{
    persistent = keep;
}

JNIEXPORT void JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpSetHead(JNIEnv *env, jobject thiz,
    jobjectArray items)
{
    set_header_list(env, items, &heads, 1);
}

static void save_cookies(void)
{
    struct curl_slist *cookies = NULL;
    FILE *file = cookie_file != NULL && cookie_file[0] != '\0' ? fopen(cookie_file, "w") : NULL;
    if (file == NULL) {
        return;
    }
    curl_easy_getinfo(engine, CURLINFO_COOKIELIST, &cookies);
    fprintf(file, "# Netscape HTTP Cookie File\n");
    for (struct curl_slist *item = cookies; item != NULL; item = item->next) {
        fprintf(file, "%s\n", item->data);
    }
    curl_slist_free_all(cookies);
    fclose(file);
}

/* A GET sends a non-empty body as the URL's query, a POST as its body. */
static char *request_url(const char *url, const char *body, int post)
{
    char *full;
    if (post || body == NULL || body[0] == '\0') {
        return strdup(url);
    }
    full = malloc(strlen(url) + strlen(body) + 2);
    sprintf(full, "%s%c%s", url, strchr(url, '?') != NULL ? '&' : '?', body);
    return full;
}

static jobject call(JNIEnv *env, jint timeout, jboolean verify, jstring jurl, jstring jbody, int follow,
                    int cookie_type)
{
    jclass cls = (*env)->FindClass(env, "com/huawei/ott/sdk/bec/Engine/HTTPResp");
    jobject result = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    char *url = jstring_dup(env, jurl);
    char *body = jstring_dup(env, jbody);
    http_request req;
    http_response resp;
    const char *redirect;
    CURL *handle = (cookie_type & COOKIE_DISABLE) ? curl_easy_init() : engine;
    if (engine == NULL || url == NULL) {
        (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setHttpCode", "(I)V"), -1);
        (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setResponse", "([B)V"),
                               new_bytes(env, "", 0));
        if (handle != engine) {
            curl_easy_cleanup(handle);
        }
        free(url);
        free(body);
        return result;
    }
    memset(&req, 0, sizeof(req));
    req.url = request_url(url, body, post_method);
    req.body = post_method ? (body != NULL ? body : "") : NULL;
    req.timeout = timeout;
    req.follow = follow;
    req.verify = verify;
    req.ca_path = ca_path;
    req.fresh = !persistent;
    req.headers = heads;
    req.user_agent = user_agent;
    http_perform(handle, &req, &resp);
    if (handle != engine) {
        curl_easy_cleanup(handle);
    }
    if (cookie_type & COOKIE_SAVE) {
        save_cookies();
    }
    if (resp.error == CURLE_OK && resp.status == 200 && cache.dir[0] != '\0' && cache_seconds(&cache, url) >= 0) {
        cache_store(&cache, url, body, &resp.header, &resp.body);
    }
    redirect = !follow && resp.redirect_url != NULL ? resp.redirect_url : resp.effective_url;
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setHttpCode", "(I)V"), http_code(&resp));
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setResponse", "([B)V"),
                           new_bytes(env, resp.body.data, resp.body.len));
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setRedirectURL", "(Ljava/lang/String;)V"),
                           redirect != NULL ? (*env)->NewStringUTF(env, redirect) : NULL);
    http_response_free(&resp);
    free((char *) req.url);
    free(url);
    free(body);
    return result;
}

JNIEXPORT jobject JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpCall(JNIEnv *env, jobject thiz,
    jint timeout, jboolean verify, jstring url, jstring body)
{
    return call(env, timeout, verify, url, body, 1, 0);
}

JNIEXPORT jobject JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpCallWithoutFollowLocation(
    JNIEnv *env, jobject thiz, jint timeout, jboolean verify, jstring url, jstring body)
{
    return call(env, timeout, verify, url, body, 0, 0);
}

JNIEXPORT jobject JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpCallWithCookie(JNIEnv *env,
    jobject thiz, jint timeout, jboolean verify, jstring url, jstring body, jint cookieType)
{
    return call(env, timeout, verify, url, body, 1, cookieType);
}

JNIEXPORT jobjectArray JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_getCookieInfo(JNIEnv *env,
    jobject thiz)
{
    struct curl_slist *cookies = NULL;
    jobjectArray lines;
    int count = 0;
    int i = 0;
    if (engine != NULL) {
        curl_easy_getinfo(engine, CURLINFO_COOKIELIST, &cookies);
    }
    for (struct curl_slist *item = cookies; item != NULL; item = item->next) {
        count++;
    }
    lines = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (struct curl_slist *item = cookies; item != NULL; item = item->next) {
        (*env)->SetObjectArrayElement(env, lines, i++, (*env)->NewStringUTF(env, item->data));
    }
    curl_slist_free_all(cookies);
    return lines;
}

static jint download(JNIEnv *env, jobject thiz, int post, jstring jurl, jstring jbody, jstring path,
                     long timeout, int compressed, int save_cookie)
{
    char *url = jstring_dup(env, jurl);
    char *body = jstring_dup(env, jbody);
    char *file_name = jstring_dup(env, path);
    http_request req;
    int result = -1;
    if (engine != NULL && url != NULL) {
        memset(&req, 0, sizeof(req));
        req.url = request_url(url, body, post);
        req.body = post ? (body != NULL ? body : "") : NULL;
        req.timeout = timeout;
        req.follow = 1;
        req.verify = 1;
        req.ca_path = ca_path;
        req.fresh = !persistent;
        req.headers = heads;
        req.user_agent = user_agent;
        req.compressed = compressed;
        result = download_to_file(env, thiz, engine, &req, jurl, file_name);
        if (save_cookie && result != -1) {
            save_cookies();
        }
        free((char *) req.url);
    }
    free(url);
    free(body);
    free(file_name);
    return result;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpDownload(JNIEnv *env, jobject thiz,
    jstring url, jstring fileName, jboolean toCompress)
{
    return download(env, thiz, 0, url, NULL, fileName, 0, toCompress, 0);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_httpDownloadWithTimeout(JNIEnv *env,
    jobject thiz, jboolean isGet, jstring url, jstring body, jstring localPath, jlong timeoutSecond,
    jboolean saveCookie)
{
    return download(env, thiz, !isGet, url, body, localPath, (long) timeoutSecond, 0, saveCookie);
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_cacheInit(JNIEnv *env, jobject thiz,
    jstring userId, jstring path, jint cacheSize)
{
    char *user = jstring_dup(env, userId);
    char *root = jstring_dup(env, path);
    char dir[2048];
    int result = -1;
    if (user != NULL && root != NULL) {
        snprintf(dir, sizeof(dir), "%s/%s", root, user);
        result = make_dirs(dir);
    }
    if (result == 0) {
        snprintf(cache.dir, sizeof(cache.dir), "%s", dir);
        cache.max_bytes = cacheSize;
    }
    free(user);
    free(root);
    return result;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_cacheRegister(JNIEnv *env, jobject thiz,
    jstring json)
{
    return cache_register(env, &cache, json);
}

JNIEXPORT jobject JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_readCache(JNIEnv *env, jobject thiz,
    jstring jurl, jstring jbody)
{
    char *url = jstring_dup(env, jurl);
    char *body = jstring_dup(env, jbody);
    long seconds = cache_seconds(&cache, url);
    buffer header = { NULL, 0 };
    buffer data = { NULL, 0 };
    jobject result = NULL;
    if (cache.dir[0] != '\0' && seconds >= 0 && cache_load(&cache, url, body, seconds, &header, &data) == 0) {
        jclass cls = (*env)->FindClass(env, "com/huawei/ott/sdk/bec/Engine/HTTPResp");
        result = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
        (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setHttpCode", "(I)V"), 200);
        (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, cls, "setResponse", "([B)V"),
                               new_bytes(env, data.data, data.len));
        (*env)->CallVoidMethod(env, result,
                               (*env)->GetMethodID(env, cls, "setRedirectURL", "(Ljava/lang/String;)V"), jurl);
    }
    free(header.data);
    free(data.data);
    free(url);
    free(body);
    return result;
}

JNIEXPORT jint JNICALL Java_com_huawei_ott_sdk_bec_Engine_CommunicationJNI_clearCache(JNIEnv *env, jobject thiz)
{
    cache_clear(&cache, "");
    return 0;
}
