package com.huawei.ott.sdk.encrypt.engine;

/**
 * Decrypt rounds 4 and 5 of WbAES.
 */
final class DecryptTable3 {
    /**
     * Copied after parts 1 and 2, following their combined length.
     */
    static final int[] table = WbAESTables.decryptPart(3);

    private DecryptTable3() {
    }
}
