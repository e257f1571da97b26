/*
 * Stand-in code shared by the native libraries of stubs/ (libMsaHttp, libHttpCommunication,
 * libLogTracker): one HTTP request through libcurl into memory or a file with progress, the file
 * cache keyed by URL and body with an age limit per URL prefix, and small JNI helpers.
 */
#ifndef STUBS_COMMON_H
#define STUBS_COMMON_H

#include <jni.h>
#include <stdio.h>
#include <curl/curl.h>

typedef struct {
    char *data;
    size_t len;
} buffer;

typedef void (*progress_fn)(void *ctx, double now, double total);

typedef struct {
    const char *url;
    const char *body;           /* POST body, or NULL for a GET */
    long timeout;               /* seconds for the whole transfer, 0 for none */
    int follow;                 /* follow redirects */
    int verify;                 /* check the server's certificate */
    const char *ca_path;        /* CA file, NULL for the system's store */
    int fresh;                  /* open a new connection and do not keep it */
    struct curl_slist *headers;
    const char *user_agent;
    const char *userpwd;        /* HTTP Basic authentication, or NULL */
    int compressed;             /* ask for a compressed transfer, store it decoded */
    FILE *file;                 /* write the body here instead of into memory */
    progress_fn progress;       /* called as data arrives */
    void *ctx;
} http_request;

typedef struct {
    CURLcode error;             /* CURLE_OK when an HTTP answer came */
    long status;
    buffer body;
    buffer header;              /* header lines of the final answer, CRLF-separated */
    char *effective_url;
    char *redirect_url;         /* where a 3xx points, or NULL */
} http_response;

/* Runs the request on the handle, which keeps connections and cookies between calls. */
void http_perform(CURL *handle, const http_request *req, http_response *resp);
void http_response_free(http_response *resp);
/* The HTTP status when an answer came, else the libcurl code. */
int http_code(const http_response *resp);
/* Runs the request into the file at path while thiz.callbackDownLoad(url, bytesSoFar,
 * contentLength) hears the progress: 0 on a 200, else the HTTP status or libcurl code, -1 when
 * the file can't be opened. */
int download_to_file(JNIEnv *env, jobject thiz, CURL *handle, http_request *req, jstring url, const char *path);

typedef struct {
    char *prefix;
    long seconds;
} cache_rule;

typedef struct {
    char dir[2048];             /* folder of the entries, "" until one is selected */
    cache_rule *rules;
    int count;
    long long max_bytes;        /* 0 for no limit */
} url_cache;

/* Takes {"interfaces":[{"<url prefix>":<seconds>}, ...]}: 0, or -1 for other text. */
int cache_register(JNIEnv *env, url_cache *cache, jstring json);
/* Seconds of the first rule whose prefix starts the URL, -1 when none does. */
long cache_seconds(const url_cache *cache, const char *url);
void cache_store(url_cache *cache, const char *url, const char *body, const buffer *header,
                 const buffer *data);
/* 0 and the entry when one younger than max_age seconds is stored, else -1. */
int cache_load(const url_cache *cache, const char *url, const char *body, long max_age,
               buffer *header, buffer *data);
/* Removes the entries whose URL starts with the prefix ("" removes all). */
void cache_clear(const url_cache *cache, const char *prefix);
/* Bytes of the regular files in the folder and, with depth > 0, its subfolders. */
long long dir_size(const char *dir, int depth);
int make_dirs(const char *path);

/* A malloc'd UTF-8 copy of the string, NULL for null. */
char *jstring_dup(JNIEnv *env, jstring text);
jbyteArray new_bytes(JNIEnv *env, const char *data, size_t len);
/* Replaces *list with the items of a Java array of strings; name=value items become name: value. */
void set_header_list(JNIEnv *env, jobjectArray items, struct curl_slist **list, int from_pairs);

#endif
