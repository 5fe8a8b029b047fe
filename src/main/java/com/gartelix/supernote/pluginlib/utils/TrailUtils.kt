/*
 * Validates a React Native bridge trail map, rejecting it only when its layerNum falls outside 0
 * to 3.
 */
package com.gartelix.supernote.pluginlib.utils

import com.facebook.react.bridge.ReadableMap

//轨迹相关方法
class TrailUtils {
    companion object {
        @JvmStatic
        fun validTrailMap(trailMap: ReadableMap): Boolean {
            // An absent layerNum counts as valid.
            if (trailMap.hasKey("layerNum")) {
                val layerNum = trailMap.getInt("layerNum")
                if (layerNum < 0 || layerNum >= 4) {
                    return false
                }
            }
            return true
        }

    }

}
