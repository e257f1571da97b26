package com.huawei.ott.sdk.encrypt.engine;

/**
 * Encrypt rounds 4 and 5 of WbAES.
 */
final class EncryptTable3 {
    /**
     * Copied after parts 1 and 2, following their combined length.
     */
    static final int[] table = WbAESTables.encryptPart(3);

    private EncryptTable3() {
    }
}
