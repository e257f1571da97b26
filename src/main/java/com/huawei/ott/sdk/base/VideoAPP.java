/*
 * Exposes the native PBKDF2 digest through a lazily created shared instance. getPBKDF2Digest
 * passes its arguments unchanged to BaseJNI, so both its result and any failure come from that
 * native call.
 */
package com.huawei.ott.sdk.base;

import com.huawei.ott.sdk.base.Engine.BaseJNI;

public class VideoAPP {

    private static VideoAPP instance = null;

    /**
     * Get the instance of VideoAPP
     * 
     * @return VideoAPP
     */
    public static VideoAPP getInstance() {
        if (instance == null) {
            instance = new VideoAPP();
        }

        return instance;
    }

    /**
     * Default Constructor<br>
     */
    public VideoAPP() {

    }

    public byte[] getPBKDF2Digest(String passwordStr, byte[] saltCode,
            int saltCodeLen, int iteratorNum) {
        return BaseJNI.getPBKDF2Digest(passwordStr, saltCode, saltCodeLen,
                iteratorNum);
    }
}
