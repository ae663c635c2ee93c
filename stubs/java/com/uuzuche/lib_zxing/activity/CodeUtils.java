// Stand-in for lib_zxing's CodeUtils (not served by any registry here): QR codes are really drawn
// with zxing core; the torch is a device, so its state is only remembered.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {

    /** Argument key of the layout a CaptureFragment shows. */
    public static final String LAYOUT_ID = "layout_id";

    private static boolean sLightOn;

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }

    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    public static void isLightEnable(boolean enable) {
        sLightOn = enable;
    }

    /** A width x height QR code of text with logo (may be null) drawn in its centre; null for empty text. */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High error correction keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo takes a fifth of the code's size.
            int logoWidth = width / 5;
            int logoHeight = height / 5;
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
