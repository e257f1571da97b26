package com.huawei.ott.sdk.encrypt.engine;

/**
 * Decrypt rounds 2 and 3 of WbAES.
 */
final class DecryptTable2 {
    /**
     * Copied right after part 1, so its position depends on part 1's length.
     */
    static final int[] table = WbAESTables.decryptPart(2);

    private DecryptTable2() {
    }
}
