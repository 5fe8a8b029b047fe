/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.data.common.trail;

import java.util.List;

public class Link {
    private List<Integer> controlTrailNums;

    public List<Integer> getControlTrailNums() { return controlTrailNums; }
}
