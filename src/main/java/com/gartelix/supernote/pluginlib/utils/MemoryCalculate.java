/*
 * Estimates, in bytes, how much memory an Element and the objects reachable from it hold. It adds
 * fixed per-object overheads to per-entry costs for each non-null array, list and string it
 * reaches through getters. Any section whose getter returns null is skipped. Every string is
 * priced through calculateStringSize.
 */
package com.gartelix.supernote.pluginlib.utils;

import com.gartelix.supernote.plugincommon.data.common.trail.Element;
import com.gartelix.supernote.plugincommon.data.common.trail.Geometry;
import com.gartelix.supernote.plugincommon.data.common.trail.Link;
import com.gartelix.supernote.plugincommon.data.common.trail.Stroke;
import com.gartelix.supernote.plugincommon.data.common.trail.TextBox;
import com.gartelix.supernote.plugincommon.data.common.trail.Title;

public class MemoryCalculate {

    /**
     * 计算Trail类的内存占用（字节）
     *
     * @param trail Trail对象
     * @return 内存占用字节数
     */
    public static long calculateTrailMemorySize(Element trail) {
        // A null element yields 0 instead of the 100-byte base charged to every real element.
        if (trail == null) return 0;

        long totalSize = 0;

        // Trail对象自身的基本开销
        totalSize += 100; // 对象头开销 + 基本字段

        // angles数组
        if (trail.getAngles() != null) {
            // Integer division counts whole pairs at 8 bytes per pair, so an odd trailing entry is
            // dropped: 5 angles give 5/2=2, then 2*8=16 bytes.
            totalSize += trail.getAngles().length / 2 * 8;
        }

        // contoursSrc数组
        if (trail.getContoursSrc() != null) {
            for (float[] contour : trail.getContoursSrc()) {
                if (contour != null) {
                    // length/2*2 rounds the length down to an even count before charging 4 bytes
                    // per entry: a 7-entry contour gives 7/2=3, 3*2=6, 6*4=24 bytes.
                    totalSize += (contour.length/2 * 2) * 4;
                }
            }
        }

        // link字段
        if (trail.getLink() != null) {
            Link link = trail.getLink();
            if (link.getControlTrailNums() != null) {
                // Each control trail number costs 4 bytes, and the Link object itself adds no
                // overhead.
                totalSize += link.getControlTrailNums().size() * 4;
            }
        }

        // title字段
        if (trail.getTitle() != null) {
            Title title = trail.getTitle();
            if (title.getControlTrailNums() != null) {
                totalSize += title.getControlTrailNums().size() * 4;
            }
        }

        // textBox字段
        if (trail.getTextBox() != null) {
            TextBox textBox = trail.getTextBox();
            // Any of these three strings may be null and then adds 0.
            totalSize += calculateStringSize(textBox.getFontPath());
            totalSize += calculateStringSize(textBox.getTextContentFull());
            totalSize += calculateStringSize(textBox.getTextDigestData());
            totalSize += 50; // TextBox对象开销
        }

        // stroke字段
        if (trail.getStroke() != null) {
            Stroke stroke = trail.getStroke();
            // points数组
            if (stroke.getPoints() != null) {
                // The pair rule from angles applies here too: 9 entries give 9/2=4, then 4*8=32
                // bytes.
                totalSize += stroke.getPoints().length / 2 * 8;
            }
            // pressures数组
            if (stroke.getPressures() != null) {
                // Each pressure entry is charged 2 bytes.
                totalSize += stroke.getPressures().length * 2;
            }
            // eraseLineTrailNums数组
            if (stroke.getEraseLineTrailNums() != null) {
                totalSize += stroke.getEraseLineTrailNums().length * 4;
            }
            // flagDraw数组
            if (stroke.getFlagDraw() != null) {
                totalSize += stroke.getFlagDraw().length * 1;
            }
            // markPenDirection数组
            if (stroke.getMarkPenDirection() != null) {
                totalSize += stroke.getMarkPenDirection().length / 2 * 8;
            }
            // recognPoints数组
            if (stroke.getRecognPoints() != null) {
                totalSize += stroke.getRecognPoints().length * 4;
            }
            // recognFlags数组
            if (stroke.getRecognFlags() != null) {
                totalSize += stroke.getRecognFlags().length * 4;
            }
            // recognTimestamps数组
            if (stroke.getRecognTimestamps() != null) {
                totalSize += stroke.getRecognTimestamps().length * 8;
            }
        }

        // geometry字段
        if (trail.getGeometry() != null) {
            Geometry geometry = trail.getGeometry();
            if (geometry.getPoints() != null) {
                // Geometry points are priced from the list size at 8 bytes per element, with no
                // pair halving.
                totalSize += geometry.getPoints().size() * 8;
            }
            totalSize += calculateStringSize(geometry.getType());
            totalSize += 20; // Geometry对象开销
        }

        // recognizeResult字段
        if (trail.getRecognizeResult() != null) {
            // Only the predicted name and a fixed 24 bytes count toward the recognize result.
            totalSize += calculateStringSize(trail.getRecognizeResult().get_predict_name());
            totalSize += 24; // RecognizeResult对象开销
        }

        return totalSize;
    }

    /**
     * 计算String的内存占用
     */
    public static long calculateStringSize(String str) {
        if (str == null) return 0;
        // char数组开销
        return str.length() * 2;
    }
}
