package com.galdalio.coversong.lib;

import android.content.Context;

import com.galdalio.coversong.f.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps downloaded JSON as UTF-8 text files in the app's cache directory, one file per name.
 */
public final class FileCache {

    /**
     * Returns the cached text, or "" when the file is missing or unreadable.
     */
    public final String readCache(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        // A missing file reads as "", the same as an unreadable or empty one, so callers cannot
        // tell these apart.
        if (!file.exists()) {
            return "";
        }

        try {
            return Utils.readText(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the cached file with the text.
     */
    public final void writeCache(Context context, String name, String text) {
        File file = new File(context.getCacheDir(), name);
        try {
            // Opening the stream truncates any existing file before the new text is written.
            FileOutputStream out = new FileOutputStream(file);
            // The text is encoded as UTF-8 explicitly, so the bytes do not depend on the
            // platform's default charset.
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
