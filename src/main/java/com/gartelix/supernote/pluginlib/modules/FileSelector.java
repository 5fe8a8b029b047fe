/*
 * The "FileSelector" module: asks the host to open the system picker for a file or an image. The
 * promise resolves true once the host has the request, or rejects when no host is installed.
 */
package com.gartelix.supernote.pluginlib.modules;

import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.gartelix.supernote.pluginlib.NativeFileSelectorSpec;
import com.gartelix.supernote.pluginlib.R;
import com.gartelix.supernote.pluginlib.api.HostContext;

public class FileSelector extends NativeFileSelectorSpec {
    static final int REQUEST_SELECT_FILE = 1001;
    static final int REQUEST_SELECT_IMAGE = 1002;

    public FileSelector(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private void pick(String mimeType, String title, int requestCode, Promise promise) {
        HostContext host = HostContext.getInstance();
        if (host == null) {
            promise.reject(new Throwable("HostContext not initialized"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
        host.startActivityForResult(Intent.createChooser(intent, title), requestCode, null);
        promise.resolve(true);
    }

    @Override
    public void selectFile(ReadableMap options, Promise promise) {
        String type = options != null && options.hasKey("type") ? options.getString("type") : "*/*";
        pick(type, null, REQUEST_SELECT_FILE, promise);
    }

    @Override
    public void selectImage(Promise promise) {
        pick("image/*", getReactApplicationContext().getString(R.string.Select_image), REQUEST_SELECT_IMAGE, promise);
    }
}
