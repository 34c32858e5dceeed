/*
 * Caches a plain object through CacheUtils, reads it back as the same class, then removes the key
 * and checks the lookup comes back empty.
 */
package com.framework.common_lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheUtilsTest {
    /**
     * A plain class with no interfaces; the round trip must restore a string, an int and a list.
     */
    static class Login {
        String token;
        int type;
        List<String> devices;
    }

    @Test
    public void objectRoundTripsAndIsRemoved() {
        // MMKV is set up with the Robolectric application before any cache call.
        CacheUtils.initMMKV(RuntimeEnvironment.getApplication());
        Login login = new Login();
        login.token = "t-1";
        login.type = 2;
        login.devices = Arrays.asList("gid1", "gid2");
        CacheUtils.cacheObject("login", login);

        Login back = CacheUtils.getObject("login", Login.class);
        assertEquals("t-1", back.token);
        assertEquals(2, back.type);
        // The list must come back with the same elements in the same order.
        assertEquals(login.devices, back.devices);
        CacheUtils.removeKey("login");
        // After removal, a lookup for the key gives null.
        assertNull(CacheUtils.getParcelable("login", Login.class));
    }
}
