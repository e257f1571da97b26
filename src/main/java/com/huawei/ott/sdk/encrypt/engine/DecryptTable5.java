package com.huawei.ott.sdk.encrypt.engine;

/**
 * Decrypt rounds 8 and 9 of WbAES.
 */
final class DecryptTable5 {
    /**
     * The last part, filling decryptTable up from where part 4 ends.
     */
    static final int[] table = WbAESTables.decryptPart(5);

    private DecryptTable5() {
    }
}
