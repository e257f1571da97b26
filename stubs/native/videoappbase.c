/*
 * Stand-in for libVideoAPPBase, the native base library behind BaseJNI: the PBKDF2 digest through
 * OpenSSL (see README, "Stand-ins").
 */
#include <jni.h>
#include <string.h>
#include <openssl/evp.h>

#define DIGEST_LENGTH 32

/* PBKDF2 with HMAC-SHA256 of the password's UTF-8 bytes and the first saltLen bytes of the salt */
JNIEXPORT jbyteArray JNICALL Java_com_huawei_ott_sdk_base_Engine_BaseJNI_getPBKDF2Digest(JNIEnv *env, jclass cls,
    jstring password, jbyteArray salt, jint saltLen, jint iterations)
{
    unsigned char digest[DIGEST_LENGTH];
    const char *chars;
    jbyte *salt_bytes;
    int ok;
    jbyteArray result;
    if (password == NULL || salt == NULL || saltLen < 0 || saltLen > (*env)->GetArrayLength(env, salt)
        || iterations < 1) {
        return NULL;
    }
    chars = (*env)->GetStringUTFChars(env, password, NULL);
    salt_bytes = (*env)->GetByteArrayElements(env, salt, NULL);
    ok = PKCS5_PBKDF2_HMAC(chars, (int) strlen(chars), (const unsigned char *) salt_bytes, saltLen, iterations,
                           EVP_sha256(), DIGEST_LENGTH, digest);
    (*env)->ReleaseByteArrayElements(env, salt, salt_bytes, JNI_ABORT);
    (*env)->ReleaseStringUTFChars(env, password, chars);
    if (!ok) {
        return NULL;
    }
    result = (*env)->NewByteArray(env, DIGEST_LENGTH);
    (*env)->SetByteArrayRegion(env, result, 0, DIGEST_LENGTH, (const jbyte *) digest);
    return result;
}
