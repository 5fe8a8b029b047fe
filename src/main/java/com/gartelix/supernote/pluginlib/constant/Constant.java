/*
 * Shared static values: a JSON file name, four camelCase strings, fixed lists of integer codes,
 * and the names of geometry types.
 */
package com.gartelix.supernote.pluginlib.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Constant {

    /**
     * Matching on these strings is case-sensitive, so "DexDependencies.json" and "dexDependencies"
     * differ by more than the suffix.
     */
    public static String RUN_IMPL_FILE = "DexDependencies.json";
    public static String dexDependencies = "dexDependencies";
    public static String DEX_PATH = "dexPath";
    public static String SO_DIR_PATH = "soDirPath";
    public static String PARENT_DEX = "parentDex";

    /**
     * Each list copies Arrays.asList into an ArrayList, so it keeps the written order; for
     * example, TRAIL_TYPES.indexOf(500) is 3 and indexOf(501) is 5.
     */
    public static final List<Integer> TRAIL_TYPES
            = new ArrayList<>(Arrays.asList(0, 100, 200,
            500, 502, 501, 600,
            700, 800));

    /**
     * Every code in this list also appears in TRAIL_TYPES, and so does every code in
     * MAIN_LAYER_TRAIL_TYPES below.
     */
    public static final List<Integer> DOC_TRAIL_TYPES
            = new ArrayList<>(Arrays.asList(0, 700, 800));

    public static final List<Integer> MAIN_LAYER_TRAIL_TYPES
            = new ArrayList<>(Arrays.asList(0, 700, 500, 200));

    public static final List<Integer> PEN_COLORS
            = new ArrayList<>(Arrays.asList(254, 157, 158, 201,
            202, 0, 255, -101, -102, 1));

    public static final List<Integer> PEN_TYPES
            = new ArrayList<>(Arrays.asList(10, 1,
            11, 12, 14, 15, 16));

    /**
     * The order is 1 then 0, so indexOf(1) returns 0, not 1.
     */
    public static final List<Integer> LINK_CATEGORIES
            = new ArrayList<>(Arrays.asList(1, 0));

    public static final List<Integer> LINK_STYLES
            = new ArrayList<>(Arrays.asList(0, 1, 2));

    public static final List<Integer> LINK_TYPES
            = new ArrayList<>(Arrays.asList(0, 1, 2,
            3, 4));

    public static final List<Integer> LINK_FILE_TYPES
            = new ArrayList<>(Arrays.asList(0, 1, 2, 3));

    public static final List<Integer> TITLE_STYLES
            = new ArrayList<>(Arrays.asList(0, 1,
            2, 3, 4));

    /**
     * The strings must match exactly; only the first one lacks the GEO_ prefix.
     */
    public static final List<String> GEO_TYPES=new ArrayList<>(Arrays.asList("straightLine","GEO_circle","GEO_ellipse","GEO_polygon"));
}
