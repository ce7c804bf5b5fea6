/*
 * Checks Gson's default Excluder: which fields it skips, and what a Gson using it writes for a
 * local class and for Holder.
 */
package com.google.gson.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class ExcluderTest {
    static class Holder {
        String name = "kept";
        transient String secret = "dropped";
        static String shared = "dropped";
        Object local;
    }

    @Test
    public void skipsTransientAndStaticFieldsAndLocalClasses() throws Exception {
        // The boolean is the direction, true for serializing; the default modifier mask skips
        // transient and static fields, shown here once in each direction.
        assertTrue(Excluder.DEFAULT.excludeField(Holder.class.getDeclaredField("secret"), true));
        assertTrue(Excluder.DEFAULT.excludeField(Holder.class.getDeclaredField("shared"), false));
        assertFalse(Excluder.DEFAULT.excludeField(Holder.class.getDeclaredField("name"), true));

        class Local {
            int x = 1;
        }
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(Excluder.DEFAULT).create();
        // The local class instance is written as JSON null, not as its field.
        assertEquals("null", gson.toJson(new Local()));
        Holder holder = new Holder();
        // Only name remains: secret is transient, shared is static, and local is null, which Gson
        // omits by default.
        assertEquals("{\"name\":\"kept\"}", gson.toJson(holder));
    }
}
