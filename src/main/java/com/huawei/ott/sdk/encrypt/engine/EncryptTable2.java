package com.huawei.ott.sdk.encrypt.engine;

/**
 * Encrypt rounds 2 and 3 of WbAES.
 */
final class EncryptTable2 {
    /**
     * Copied right after part 1, so its position depends on part 1's length.
     */
    static final int[] table = WbAESTables.encryptPart(2);

    private EncryptTable2() {
    }
}
