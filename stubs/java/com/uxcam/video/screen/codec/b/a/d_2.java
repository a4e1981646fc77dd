// Stand-in for an internal of the UXCam SDK (not served), its minified codec-settings builder
// com.uxcam.video.screen.codec.b.a.d: a(key, value) records one setting, a() builds the settings (c).
// Only the members app/resources/Utils.java calls.
package com.uxcam.video.screen.codec.b.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class d_2 {
    private final Map<Integer, String> settings = new LinkedHashMap<>();

    public d_2 a(int key, String value) {
        settings.put(key, value);
        return this;
    }

    public c a() {
        return new c(settings);
    }
}
