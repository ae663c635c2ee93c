/*
 * Decodes a drawable resource into a bitmap and hands it with the text to CodeUtils.createImage,
 * which builds an 800 by 800 QR image carrying that bitmap as its logo.
 */
package com.lorvonia.mohasomnanglite.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CreateQRCodeUtil {

    // 水平分格符
    public static String SeparateFlag = "%HORIZON%";
    public static String QRStrSeparateFlag = "%&heheHORIZONhehe&%";

    public static Bitmap getQRImage(Context context, int icoResId, String codeString) {

        Bitmap icoBitmap = BitmapFactory.decodeResource(context.getResources(), icoResId);

        return CodeUtils.createImage(codeString, 800, 800, icoBitmap);

    }

}
