/*
 * Stand-in code shared by the native libraries of stubs/: see common.h.
 */
#include "common.h"

#include <dirent.h>
#include <errno.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>
#include <cjson/cJSON.h>

typedef struct {
    CURL *handle;
    const http_request *req;
    http_response *resp;
    curl_off_t received;
} transfer;

static void append(buffer *buf, const char *data, size_t len)
{
    buf->data = realloc(buf->data, buf->len + len + 1);
    memcpy(buf->data + buf->len, data, len);
    buf->len += len;
    buf->data[buf->len] = '\0';
}

static size_t on_body(char *data, size_t size, size_t count, void *user)
{
    transfer *t = user;
    size_t len = size * count;
    if (t->req->file != NULL) {
        if (fwrite(data, 1, len, t->req->file) != len) {
            return 0;
        }
    } else {
        append(&t->resp->body, data, len);
    }
    t->received += len;
    if (t->req->progress != NULL) {
        curl_off_t total = -1;
        curl_easy_getinfo(t->handle, CURLINFO_CONTENT_LENGTH_DOWNLOAD_T, &total);
        t->req->progress(t->req->ctx, (double) t->received, (double) total);
    }
    return len;
}

static size_t on_header(char *data, size_t size, size_t count, void *user)
{
    transfer *t = user;
    size_t len = size * count;
    buffer *header = &t->resp->header;
    /* A status line starts the headers of another answer (a redirect or 100 Continue went before) */
    if (len > 5 && strncmp(data, "HTTP/", 5) == 0) {
        header->len = 0;
    }
    while (len > 0 && (data[len - 1] == '\r' || data[len - 1] == '\n')) {
        len--;
    }
    if (len > 0) {
        if (header->len > 0) {
            append(header, "\r\n", 2);
        }
        append(header, data, len);
    }
    return size * count;
}

void http_perform(CURL *handle, const http_request *req, http_response *resp)
{
    transfer t = { handle, req, resp, 0 };
    memset(resp, 0, sizeof(*resp));
    curl_easy_setopt(handle, CURLOPT_URL, req->url);
    if (req->body != NULL) {
        curl_easy_setopt(handle, CURLOPT_POSTFIELDSIZE, (long) strlen(req->body));
        curl_easy_setopt(handle, CURLOPT_COPYPOSTFIELDS, req->body);
    } else {
        curl_easy_setopt(handle, CURLOPT_HTTPGET, 1L);
    }
    curl_easy_setopt(handle, CURLOPT_NOSIGNAL, 1L);
    curl_easy_setopt(handle, CURLOPT_TIMEOUT, req->timeout > 0 ? req->timeout : 0L);
    curl_easy_setopt(handle, CURLOPT_FOLLOWLOCATION, req->follow ? 1L : 0L);
    curl_easy_setopt(handle, CURLOPT_SSL_VERIFYPEER, req->verify ? 1L : 0L);
    curl_easy_setopt(handle, CURLOPT_SSL_VERIFYHOST, req->verify ? 2L : 0L);
    curl_easy_setopt(handle, CURLOPT_CAINFO, req->ca_path);
    curl_easy_setopt(handle, CURLOPT_FRESH_CONNECT, req->fresh ? 1L : 0L);
    curl_easy_setopt(handle, CURLOPT_FORBID_REUSE, req->fresh ? 1L : 0L);
    curl_easy_setopt(handle, CURLOPT_HTTPHEADER, req->headers);
    curl_easy_setopt(handle, CURLOPT_USERAGENT, req->user_agent);
    curl_easy_setopt(handle, CURLOPT_HTTPAUTH, (long) CURLAUTH_BASIC);
    curl_easy_setopt(handle, CURLOPT_USERPWD, req->userpwd);
    curl_easy_setopt(handle, CURLOPT_ACCEPT_ENCODING, req->compressed ? "" : NULL);
    curl_easy_setopt(handle, CURLOPT_WRITEFUNCTION, on_body);
    curl_easy_setopt(handle, CURLOPT_WRITEDATA, &t);
    curl_easy_setopt(handle, CURLOPT_HEADERFUNCTION, on_header);
    curl_easy_setopt(handle, CURLOPT_HEADERDATA, &t);
    resp->error = curl_easy_perform(handle);
    curl_easy_getinfo(handle, CURLINFO_RESPONSE_CODE, &resp->status);
    if (resp->error == CURLE_OK) {
        char *url = NULL;
        curl_easy_getinfo(handle, CURLINFO_EFFECTIVE_URL, &url);
        resp->effective_url = url != NULL ? strdup(url) : NULL;
        url = NULL;
        curl_easy_getinfo(handle, CURLINFO_REDIRECT_URL, &url);
        resp->redirect_url = url != NULL ? strdup(url) : NULL;
    }
    if (resp->body.data == NULL) {
        append(&resp->body, "", 0);
    }
}

void http_response_free(http_response *resp)
{
    free(resp->body.data);
    free(resp->header.data);
    free(resp->effective_url);
    free(resp->redirect_url);
    memset(resp, 0, sizeof(*resp));
}

int http_code(const http_response *resp)
{
    return resp->error == CURLE_OK ? (int) resp->status : (int) resp->error;
}

typedef struct {
    JNIEnv *env;
    jobject thiz;
    jstring url;
    jmethodID callback;
} progress_target;

static void report_progress(void *ctx, double now, double total)
{
    progress_target *target = ctx;
    (*target->env)->CallVoidMethod(target->env, target->thiz, target->callback, target->url, now, total);
}

int download_to_file(JNIEnv *env, jobject thiz, CURL *handle, http_request *req, jstring url, const char *path)
{
    progress_target target = { env, thiz, url, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz),
        "callbackDownLoad", "(Ljava/lang/String;DD)V") };
    http_response resp;
    int result;
    req->file = path != NULL ? fopen(path, "wb") : NULL;
    if (req->file == NULL) {
        return -1;
    }
    req->progress = report_progress;
    req->ctx = &target;
    http_perform(handle, req, &resp);
    fclose(req->file);
    result = resp.error == CURLE_OK && resp.status == 200 ? 0 : http_code(&resp);
    http_response_free(&resp);
    return result;
}

int cache_register(JNIEnv *env, url_cache *cache, jstring json)
{
    char *text = jstring_dup(env, json);
    cJSON *root = text != NULL ? cJSON_Parse(text) : NULL;
    cJSON *interfaces = cJSON_GetObjectItemCaseSensitive(root, "interfaces");
    cJSON *item;
    cJSON *rule;
    free(text);
    if (!cJSON_IsArray(interfaces)) {
        cJSON_Delete(root);
        return -1;
    }
    cJSON_ArrayForEach(item, interfaces) {
        cJSON_ArrayForEach(rule, item) {
            if (cJSON_IsNumber(rule)) {
                int i = 0;
                while (i < cache->count && strcmp(cache->rules[i].prefix, rule->string) != 0) {
                    i++;
                }
                if (i == cache->count) {
                    cache->rules = realloc(cache->rules, (i + 1) * sizeof(cache_rule));
                    cache->rules[i].prefix = strdup(rule->string);
                    cache->count++;
                }
                cache->rules[i].seconds = (long) rule->valuedouble;
            }
        }
    }
    cJSON_Delete(root);
    return 0;
}

long cache_seconds(const url_cache *cache, const char *url)
{
    for (int i = 0; url != NULL && i < cache->count; i++) {
        if (strncmp(url, cache->rules[i].prefix, strlen(cache->rules[i].prefix)) == 0) {
            return cache->rules[i].seconds;
        }
    }
    return -1;
}

/* An entry is one file named by a hash of URL and body: the URL, a line with the header length,
 * the header, then the body. */
static void entry_path(const url_cache *cache, const char *url, const char *body, char *path,
                       size_t size)
{
    unsigned long long hash = 1469598103934665603ULL;
    const char *parts[] = { url, "\n", body != NULL ? body : "" };
    for (int i = 0; i < 3; i++) {
        for (const char *p = parts[i]; *p != '\0'; p++) {
            hash = (hash ^ (unsigned char) *p) * 1099511628211ULL;
        }
    }
    snprintf(path, size, "%s/%016llx", cache->dir, hash);
}

static void drop_oldest(const url_cache *cache)
{
    while (dir_size(cache->dir, 0) > cache->max_bytes) {
        char oldest[2048] = "";
        struct timespec oldest_time = { 0, 0 };
        DIR *dir = opendir(cache->dir);
        struct dirent *entry;
        while (dir != NULL && (entry = readdir(dir)) != NULL) {
            char path[2048];
            struct stat st;
            snprintf(path, sizeof(path), "%s/%s", cache->dir, entry->d_name);
            if (stat(path, &st) == 0 && S_ISREG(st.st_mode)
                && (oldest[0] == '\0' || st.st_mtim.tv_sec < oldest_time.tv_sec
                    || (st.st_mtim.tv_sec == oldest_time.tv_sec
                        && st.st_mtim.tv_nsec < oldest_time.tv_nsec))) {
                strcpy(oldest, path);
                oldest_time = st.st_mtim;
            }
        }
        if (dir != NULL) {
            closedir(dir);
        }
        if (oldest[0] == '\0' || unlink(oldest) != 0) {
            return;
        }
    }
}

void cache_store(url_cache *cache, const char *url, const char *body, const buffer *header,
                 const buffer *data)
{
    char path[2048];
    FILE *file;
    entry_path(cache, url, body, path, sizeof(path));
    file = fopen(path, "wb");
    if (file == NULL) {
        return;
    }
    fprintf(file, "%s\n%zu\n", url, header->len);
    fwrite(header->data, 1, header->len, file);
    fwrite(data->data, 1, data->len, file);
    fclose(file);
    if (cache->max_bytes > 0) {
        drop_oldest(cache);
    }
}

static int read_file(const char *path, buffer *content)
{
    char chunk[8192];
    size_t len;
    FILE *file = fopen(path, "rb");
    if (file == NULL) {
        return -1;
    }
    while ((len = fread(chunk, 1, sizeof(chunk), file)) > 0) {
        append(content, chunk, len);
    }
    fclose(file);
    if (content->data == NULL) {
        append(content, "", 0);
    }
    return 0;
}

int cache_load(const url_cache *cache, const char *url, const char *body, long max_age,
               buffer *header, buffer *data)
{
    char path[2048];
    struct stat st;
    buffer content = { NULL, 0 };
    char *line;
    size_t header_len;
    entry_path(cache, url, body, path, sizeof(path));
    if (stat(path, &st) != 0 || time(NULL) - st.st_mtime >= max_age
        || read_file(path, &content) != 0) {
        return -1;
    }
    line = memchr(content.data, '\n', content.len);
    if (line == NULL || sscanf(line + 1, "%zu", &header_len) != 1) {
        free(content.data);
        return -1;
    }
    line = strchr(line + 1, '\n') + 1;
    append(header, line, header_len);
    append(data, line + header_len, content.len - (line + header_len - content.data));
    free(content.data);
    return 0;
}

void cache_clear(const url_cache *cache, const char *prefix)
{
    DIR *dir = opendir(cache->dir);
    struct dirent *entry;
    while (dir != NULL && (entry = readdir(dir)) != NULL) {
        char path[2048];
        char url[4096] = "";
        FILE *file;
        snprintf(path, sizeof(path), "%s/%s", cache->dir, entry->d_name);
        file = entry->d_name[0] != '.' ? fopen(path, "rb") : NULL;
        if (file == NULL) {
            continue;
        }
        if (fgets(url, sizeof(url), file) == NULL) {
            url[0] = '\0';
        }
        fclose(file);
        if (strncmp(url, prefix, strlen(prefix)) == 0) {
            unlink(path);
        }
    }
    if (dir != NULL) {
        closedir(dir);
    }
}

long long dir_size(const char *path, int depth)
{
    long long size = 0;
    DIR *dir = opendir(path);
    struct dirent *entry;
    while (dir != NULL && (entry = readdir(dir)) != NULL) {
        char child[2048];
        struct stat st;
        if (entry->d_name[0] == '.') {
            continue;
        }
        snprintf(child, sizeof(child), "%s/%s", path, entry->d_name);
        if (stat(child, &st) != 0) {
            continue;
        }
        if (S_ISREG(st.st_mode)) {
            size += st.st_size;
        } else if (S_ISDIR(st.st_mode) && depth > 0) {
            size += dir_size(child, depth - 1);
        }
    }
    if (dir != NULL) {
        closedir(dir);
    }
    return size;
}

int make_dirs(const char *path)
{
    char copy[2048];
    snprintf(copy, sizeof(copy), "%s", path);
    for (char *p = copy + 1; *p != '\0'; p++) {
        if (*p == '/') {
            *p = '\0';
            mkdir(copy, 0755);
            *p = '/';
        }
    }
    if (mkdir(copy, 0755) != 0 && errno != EEXIST) {
        return -1;
    }
    return 0;
}

char *jstring_dup(JNIEnv *env, jstring text)
{
    const char *chars;
    char *copy;
    if (text == NULL) {
        return NULL;
    }
    chars = (*env)->GetStringUTFChars(env, text, NULL);
    copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return copy;
}

jbyteArray new_bytes(JNIEnv *env, const char *data, size_t len)
{
    jbyteArray array = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, array, 0, (jsize) len, (const jbyte *) data);
    return array;
}

void set_header_list(JNIEnv *env, jobjectArray items, struct curl_slist **list, int from_pairs)
{
    jsize count = items != NULL ? (*env)->GetArrayLength(env, items) : 0;
    curl_slist_free_all(*list);
    *list = NULL;
    for (jsize i = 0; i < count; i++) {
        jobject item = (*env)->GetObjectArrayElement(env, items, i);
        char *line = jstring_dup(env, item);
        char *equals = line != NULL && from_pairs ? strchr(line, '=') : NULL;
        if (equals != NULL) {
            char header[4096];
            *equals = '\0';
            snprintf(header, sizeof(header), "%s: %s", line, equals + 1);
            *list = curl_slist_append(*list, header);
        } else if (line != NULL) {
            *list = curl_slist_append(*list, line);
        }
        free(line);
        (*env)->DeleteLocalRef(env, item);
    }
}
