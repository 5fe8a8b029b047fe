/*
 * Once a plugin id is set, any path that resolves inside the plugins directory must stay within
 * that plugin's own subdirectory, or a SecurityException is thrown. The precheck helpers build one
 * path string from their inputs and pass it to checkPluginAccess, which normalizes it first.
 */
package com.gartelix.supernote.pluginlib;

import java.io.File;
import java.net.URI;
import java.util.ArrayDeque;

public final class PluginCheck {
  private PluginCheck() {}

  /**
   * Volatile so an id set on one thread is seen by checks on any other; while it is empty, no
   * check is made.
   */
  private static volatile String pluginId = "";
  private static final String BASE = "/data/data/com.gartelix.supernote.testfile/files/plugins";

  public static void setPluginId(String id) {
    pluginId = id == null ? "" : id;
  }

  // Paths under the plugins directory must belong to the current plugin's own directory.
  public static void checkPluginAccess(String path) {
    if (path == null) return;
    final String id = pluginId;
    if (id.isEmpty()) return;
    path = normalizePath(path);
    if (!path.equals(BASE) && !path.startsWith(BASE + "/")) return;
    String required = BASE + "/" + id;
    // Example with id "a": BASE/a/x passes, but BASE/ab is refused because the required prefix
    // ends with a slash.
    if (!path.equals(required) && !path.startsWith(required + "/")) {
      throw new SecurityException("Insufficient permission: access denied.");
    }
  }

  public static void precheckPath(String path) {
    checkPluginAccess(path);
  }

  private static String normalizePath(String path) {
    String abs = new File(path).getAbsolutePath();
    ArrayDeque<String> parts = new ArrayDeque<>();
    for (String seg : abs.split("/")) {
      if (seg.isEmpty() || seg.equals(".")) continue;
      // Each ".." drops the last kept segment; at the root pollLast just returns null, so "/../x"
      // becomes "/x".
      if (seg.equals("..")) {
        parts.pollLast();
      } else {
        parts.addLast(seg);
      }
    }
    StringBuilder sb = new StringBuilder();
    for (String s : parts) sb.append('/').append(s);
    return sb.length() == 0 ? "/" : sb.toString();
  }

  public static void precheckParentChild(String parent, String child) {
    String p;
    if (parent == null || parent.isEmpty()) {
      p = child;
    } else {
      p = parent.endsWith("/") ? (parent + child) : (parent + "/" + child);
    }
    checkPluginAccess(p);
  }

  public static void precheckFileChild(File parent, String child) {
    String base = parent == null ? "" : parent.getPath();
    String p;
    if (base.isEmpty()) {
      p = child;
    } else {
      p = base.endsWith("/") ? (base + child) : (base + "/" + child);
    }
    checkPluginAccess(p);
  }

  public static void precheckUri(URI uri) {
    if (uri == null) return;
    checkPluginAccess(uri.getPath());
  }
}
