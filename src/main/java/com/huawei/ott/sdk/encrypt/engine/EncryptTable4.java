package com.huawei.ott.sdk.encrypt.engine;

/**
 * Encrypt rounds 6 and 7 of WbAES.
 */
final class EncryptTable4 {
    /**
     * Copied after parts 1 to 3, following their combined length.
     */
    static final int[] table = WbAESTables.encryptPart(4);

    private EncryptTable4() {
    }
}
