package com.huawei.ott.sdk.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsaSecurityStorageTest {

    @Test
    public void writesReadsAndDeletes() {
        assertTrue(MsaSecurityStorage.init(RuntimeEnvironment.getApplication()));
        MsaSecurityStorage.write("token", "value-1");
        assertEquals("value-1", MsaSecurityStorage.read("token"));
        assertTrue(MsaSecurityStorage.delete("token"));
        assertEquals("", MsaSecurityStorage.read("token"));
    }
}
