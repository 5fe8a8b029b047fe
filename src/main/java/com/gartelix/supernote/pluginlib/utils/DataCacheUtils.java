/*
 * Caches trail elements by UUID, along with a most-recently-used list and a running byte estimate.
 * getTrail answers repeat lookups from a one-entry memo and moves the UUID to the front of the
 * usage list. addTrail and removeTrail keep the map, the list and the estimate in step.
 * addNewTrail adds a trail, then calls trimTrailMap, which removes the memoized trail, if one is
 * held, once the estimate exceeds MAX_MEMORY.
 */
package com.gartelix.supernote.pluginlib.utils;

import android.text.TextUtils;

import com.gartelix.supernote.plugincommon.data.common.trail.Element;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCacheUtils {
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, the limit trimTrailMap compares against.
     */
    private final long MAX_MEMORY = 30 * 1024 * 1024;
    private ConcurrentHashMap<String, Element> mTrailMap = new ConcurrentHashMap<>();
    private CopyOnWriteArrayList<String> mTrailUsedList = new CopyOnWriteArrayList<>();
    private String uuid = "";
    private Element trail = null;
    /**
     * Starts at the same 1024-byte base that calculateMapMemorySize adds, so the running and
     * recomputed estimates agree for the same contents.
     */
    private long trailsMemory = 1024;


    public Element getTrail(String uuid) {
        // The memo answers only when the UUID matches and a trail is already held; a memo hit does
        // not reorder mTrailUsedList.
        if (TextUtils.equals(uuid, this.uuid) && trail != null) {
            return trail;
        }
        this.uuid = uuid;
        trail = mTrailMap.get(uuid);
        // Removing before inserting at index 0 keeps each UUID in the list once, at the front.
        mTrailUsedList.remove(uuid);
        mTrailUsedList.add(0, uuid);
        return trail;
    }

    public void addTrail(Element trail) {
        mTrailMap.put(trail.getUUID(), trail);
        mTrailUsedList.add(0, trail.getUUID());
        addTrailMapMemorySize(trail);
    }

    public void removeTrail(Element trail) {
        if (trail == this.trail) this.trail = null;
        mTrailMap.remove(trail.getUUID());
        mTrailUsedList.remove(trail.getUUID());
        removeTrailMapMemorySize(trail);
    }

    public void addNewTrail(Element trail) {
        addTrail(trail);
        trimTrailMap();
    }

    public long calculateMapMemorySize() {
        long size = 0;
        size += 1024;
        for (Map.Entry<String, Element> entry : mTrailMap.entrySet()) {
            // Each entry costs 2 bytes per UUID char plus its trail size plus 32; a 36-char UUID
            // adds 72 + 32 = 104 bytes beyond the trail itself.
            size += (2 * entry.getKey().length()); // 字符串的字符数乘以每个字符的字节大小
            size += MemoryCalculate.calculateTrailMemorySize(entry.getValue());
            size += 32; // map entry's overhead，一个空entry的字节大小
        }
        return size;
    }

    private void addTrailMapMemorySize(Element trail){
        trailsMemory += (2 * trail.getUUID().length());
        trailsMemory += MemoryCalculate.calculateTrailMemorySize(trail);
        trailsMemory += 32; // map entry's overhead，一个空entry的字节大小
    }

    private void removeTrailMapMemorySize(Element trail) {
        trailsMemory -= (2 * trail.getUUID().length());
        trailsMemory -= MemoryCalculate.calculateTrailMemorySize(trail);
        trailsMemory -= 32;
    }

    public void clearTrailCache() {
        this.uuid = "";
        this.trail = null;
        mTrailMap.clear();
        mTrailUsedList.clear();
        trailsMemory = 1024;
    }

    public void updateTrailMapMemorySize(long oldTrailSize, long newTrailSize) {
        // Replaces an element's old size with its new one: at 5,000 with a trail growing from 500
        // to 800, the total becomes 5,300.
        trailsMemory  = trailsMemory - oldTrailSize + newTrailSize;
    }

    public void trimTrailMap() {
        boolean overLimit = trailsMemory > MAX_MEMORY;
        if (overLimit && trail != null) {
            removeTrail(trail);
        }
    }

}
