/*
 * Checks a round trip and two rejections: a JSON object holding a nested list reads into a Box
 * with its title and item fields filled, and writing that Box back must give the same text.
 */
package com.alipay.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

public class JsonCodecTest {

    public static class Item {
        String name;
        int n;
    }

    public static class Box {
        String title;
        List<Item> items;
    }

    static class NoDefaultConstructor {
        int x;

        NoDefaultConstructor(int x) {
            this.x = x;
        }
    }

    @Test
    public void beanWithNestedListRoundTrips() {
        // The last assertion compares whole strings, so this text has to match the written form
        // exactly, keys and their order included, at both levels.
        String json = "{\"items\":[{\"n\":1,\"name\":\"a\"}],\"title\":\"t\"}";
        Box box = (Box) e.a(json, Box.class);
        assertEquals("t", box.title);
        assertEquals("a", box.items.get(0).name);
        assertEquals(1, box.items.get(0).n);
        assertEquals(json, f.a(box));
    }

    @Test
    public void rejectsRawListAndClassWithoutDefaultConstructor() {
        assertThrows(IllegalArgumentException.class, () -> e.a("[1]", List.class));
        assertThrows(InstantiationException.class, () -> e.a("{\"x\":1}", NoDefaultConstructor.class));
    }
}
