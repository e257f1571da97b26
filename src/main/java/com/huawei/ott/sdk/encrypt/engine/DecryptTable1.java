package com.huawei.ott.sdk.encrypt.engine;

/**
 * Decrypt rounds 0 and 1 of WbAES.
 */
final class DecryptTable1 {
    /**
     * Built when the class is first used, in the WbAES constructor.
     */
    static final int[] table = WbAESTables.decryptPart(1);

    private DecryptTable1() {
    }
}
