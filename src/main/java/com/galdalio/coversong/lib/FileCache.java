package com.galdalio.coversong.lib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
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
        if (!file.exists()) {
            return "";
        }

        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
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
            FileOutputStream out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
