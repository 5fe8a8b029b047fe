/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.data.common.trail;

import java.util.List;

public class Geometry {
    private List<float[]> points;
    private String type;

    public List<float[]> getPoints() { return points; }
    public String getType() { return type; }
}
