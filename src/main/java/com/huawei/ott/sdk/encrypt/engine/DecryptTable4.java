package com.huawei.ott.sdk.encrypt.engine;

/**
 * Decrypt rounds 6 and 7 of WbAES.
 */
final class DecryptTable4 {
    /**
     * Copied after parts 1 to 3, following their combined length.
     */
    static final int[] table = WbAESTables.decryptPart(4);

    private DecryptTable4() {
    }
}
