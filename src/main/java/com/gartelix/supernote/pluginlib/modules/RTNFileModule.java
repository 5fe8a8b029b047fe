/*
 * The "RTNFileUtils" module: file work on the device's storage. Every path is checked by
 * PluginCheck first, so a plugin cannot reach another plugin's folder.
 */
package com.gartelix.supernote.pluginlib.modules;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.gartelix.supernote.pluginlib.NativeFileUtilsSpec;
import com.gartelix.supernote.pluginlib.PluginCheck;
import com.gartelix.supernote.pluginlib.api.HostContext;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each public method runs its body through work, so path checks and errors are handled in one
 * place.
 */
public class RTNFileModule extends NativeFileUtilsSpec {
    /**
     * These suffixes are matched case-insensitively in collect.
     */
    private static final String[] IMAGE_SUFFIXES = {".png", ".jpg", ".jpeg", ".bmp", ".webp"};

    public RTNFileModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /** Runs one file operation: a path refused by PluginCheck or any I/O error rejects the promise. */
    private interface FileWork {
        Object run() throws Exception;
    }

    /**
     * Each given path is checked in order before the body runs, and the first refused path skips
     * the body. Methods that pass no paths are not checked.
     */
    private static void work(Promise promise, FileWork work, String... paths) {
        try {
            for (String p : paths) PluginCheck.precheckPath(p);
            promise.resolve(work.run());
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Goes depth first: children are deleted before their folder, because a folder can only be
     * deleted once it is empty. For a plain file, listFiles gives null and the file is deleted
     * directly. Only the top-level delete decides the result.
     */
    private static boolean deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteTree(c);
        }
        return f.delete();
    }

    /**
     * Walks subfolders recursively. A folder whose listing returns null is skipped silently. Both
     * sides are lowercased, so IMG.PNG matches .png.
     */
    private static void collect(File dir, String[] suffixes, List<String> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            if (c.isDirectory()) {
                collect(c, suffixes, out);
                continue;
            }
            String name = c.getName().toLowerCase(Locale.ROOT);
            for (String s : suffixes) {
                if (name.endsWith(s.toLowerCase(Locale.ROOT))) {
                    out.add(c.getPath());
                    // The loop stops at the first matching suffix, so a file is added once even if
                    // it matches two.
                    break;
                }
            }
        }
    }

    private static WritableArray toArray(List<String> list) {
        WritableArray array = Arguments.createArray();
        for (String s : list) array.pushString(s);
        return array;
    }

    @Override
    public void copyFile(String srcPath, String destPath, Promise promise) {
        work(promise, () -> {
            File dest = new File(destPath);
            // Creates the destination's parent folders first; if that fails, the copy below throws
            // and the promise rejects.
            if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
            // An existing destination file is overwritten.
            Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }, srcPath, destPath);
    }

    @Override
    public void deleteDir(String path, Promise promise) {
        // Resolves false without deleting anything when the path is not a directory.
        work(promise, () -> new File(path).isDirectory() && deleteTree(new File(path)), path);
    }

    @Override
    public void deleteFile(String path, Promise promise) {
        // Resolves false for a directory or a missing path.
        work(promise, () -> new File(path).isFile() && new File(path).delete(), path);
    }

    @Override
    public void exists(String path, Promise promise) {
        work(promise, () -> new File(path).exists(), path);
    }

    @Override
    public void getExportPath(Promise promise) {
        // No path is passed to work, so no PluginCheck step runs here.
        work(promise, () -> new File(Environment.getExternalStorageDirectory(), "EXPORT").getPath());
    }

    @Override
    public void getExternalDirPath(Promise promise) {
        work(promise, () -> Environment.getExternalStorageDirectory().getPath());
    }

    @Override
    public void listFiles(String path, Promise promise) {
        work(promise, () -> {
            List<String> names = new ArrayList<>();
            File[] children = new File(path).listFiles();
            // A missing path or a plain file lists as null, which rejects the promise instead of
            // resolving an empty array.
            if (children == null) throw new java.io.FileNotFoundException(path + " is not a folder");
            for (File c : children) names.add(c.getPath());
            return toArray(names);
        }, path);
    }

    @Override
    public void makeDir(String path, Promise promise) {
        // Resolves true when the folder already exists.
        work(promise, () -> new File(path).isDirectory() || new File(path).mkdirs(), path);
    }

    @Override
    public void renameToFile(String srcPath, String destPath, Promise promise) {
        // A failed rename resolves false and does not reject.
        work(promise, () -> new File(srcPath).renameTo(new File(destPath)), srcPath, destPath);
    }

    @Override
    public void getFileMD5(String path, Promise promise) {
        work(promise, () -> {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = Files.newInputStream(new File(path).toPath())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
            // characters.
            for (byte b : md5.digest()) hex.append(String.format(Locale.ROOT, "%02x", b));
            return hex.toString();
        }, path);
    }

    /** options[0] is the folder to search, the rest are the file suffixes to keep. */
    @Override
    public void getFileList(ReadableArray options, Promise promise) {
        String dir = options.size() > 0 ? options.getString(0) : null;
        work(promise, () -> {
            // With only a folder given, the suffix array is empty and collect keeps no files.
            String[] suffixes = new String[options.size() - 1];
            for (int i = 1; i < options.size(); i++) suffixes[i - 1] = options.getString(i);
            List<String> out = new ArrayList<>();
            collect(new File(dir), suffixes, out);
            return toArray(out);
        }, dir);
    }

    @Override
    public void getImageList(Promise promise) {
        work(promise, () -> {
            List<String> out = new ArrayList<>();
            // Searches the whole external storage tree for image suffixes.
            collect(Environment.getExternalStorageDirectory(), IMAGE_SUFFIXES, out);
            return toArray(out);
        });
    }

    @Override
    public void getStorageAvailableSpace(Promise promise) {
        // The byte count is a long and is sent to JS as a double.
        work(promise, () -> (double) new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes());
    }

    @Override
    public void openFilePath(String path, Promise promise) {
        work(promise, () -> {
            HostContext host = HostContext.getInstance();
            if (host == null) throw new IllegalStateException("HostContext not initialized");
            // The file path is wrapped as a file URI for the viewing intent.
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path))));
            return true;
        }, path);
    }
}
