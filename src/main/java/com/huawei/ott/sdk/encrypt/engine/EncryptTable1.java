package com.huawei.ott.sdk.encrypt.engine;

/**
 * Encrypt rounds 0 and 1 of WbAES.
 */
final class EncryptTable1 {
    /**
     * Built when the class is first used, in the WbAES constructor.
     */
    static final int[] table = WbAESTables.encryptPart(1);

    private EncryptTable1() {
    }
}
