/*
 * saveBitmap writes the bitmap as a full-quality PNG into the shared Pictures directory. Only
 * after the file is written does it ask the media scanner to index it. It returns false at the
 * first failed step: creating the directory, compressing, or an I/O error.
 */
package com.lorvonia.mohasomnanglite.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture into the public Pictures folder and has the media scanner add it to the
 * gallery.
 */
public class SavePictureToCamera {

    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A name without the .png ending gets one, and an existing file with that name is
        // overwritten.
        File file = new File(dir, name.endsWith(".png") ? name : name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return true;
    }
}
