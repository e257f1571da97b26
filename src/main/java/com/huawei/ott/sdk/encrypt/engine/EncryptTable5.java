package com.huawei.ott.sdk.encrypt.engine;

/**
 * Encrypt rounds 8 and 9 of WbAES.
 */
final class EncryptTable5 {
    /**
     * The last part, filling encryptTable up from where part 4 ends.
     */
    static final int[] table = WbAESTables.encryptPart(5);

    private EncryptTable5() {
    }
}
