// Stand-in for an internal of the UXCam SDK (not served): the codec settings that the builder
// d_2.a() makes. app/resources/Utils.java uses it only as a type.
package com.uxcam.video.screen.codec.b.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class c {
    final Map<Integer, String> settings;

    c(Map<Integer, String> settings) {
        this.settings = new LinkedHashMap<>(settings);
    }
}
