/*
 * Renders strings as 450×450 QR code bitmaps with ZXing. createQRImage draws black modules on
 * white as ARGB_8888. createQRCodeWithBitmap scales a logo to 80×80 and draws it over the centre
 * of the code, and it encodes at error-correction level H so the code can still be read with its
 * centre covered. createQRCodeWithDrawableRes decodes a drawable and hands it to that method.
 * Empty input or an encoding failure returns null.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.DrawableRes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CreateQRImageUtil {
    /**
     * The centre logo spans twice this value, 80 pixels, on each side.
     */
    private static final int IMAGE_HALFWIDTH = 40;
    //默认生成的二维码为：450*450
    private static int QR_WIDTH = 450;
    private static int QR_HEIGHT = 450;

    public static Bitmap createQRImage(String url) {
        try {
            // Null or empty content returns null without encoding.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hst);
            // Pixels are stored row by row: (x=3, y=2) sits at 2*450+3 = 903.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }



    public static Bitmap createQRCodeWithDrawableRes(Context context,String code, @DrawableRes int drawableResId){
        // Decodes the resource at its normal size; createQRCodeWithBitmap then scales it.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        return createQRCodeWithBitmap(code,logo);
    }

    /**
     * 二维码中心嵌入图片
     * @param code     二维码字符串原始内容
     * @param logo     嵌入图片
     * @return 生成的二维码图片，内容为空或生成失败时为null
     */
    public static Bitmap createQRCodeWithBitmap(String code, Bitmap logo){
        if (code == null || "".equals(code) || code.length() < 1) {
            return null;
        }
        Matrix m = new Matrix();
        // Each axis is scaled on its own to reach 80 pixels: a 200×100 logo gets sx 0.4 and sy
        // 0.8, so its aspect ratio is not kept.
        float sx = (float) 2 * IMAGE_HALFWIDTH / logo.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / logo.getHeight();
        m.setScale(sx, sy);//设置缩放信息
        //将logo图片按martix设置的信息缩放
        logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            BitMatrix matrix = writer.encode(code, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Centre of the encoded matrix, taken from its actual size rather than the constants.
            int halfW = width / 2;
            int halfH = height / 2;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The bounds are strict, so with width 450 (halfW 225) the logo covers x 186
                    // to 264. That is 79 columns, sampled from logo columns 1 to 79, and rows work
                    // the same way.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        pixels[y * width + x] = logo.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }
            // RGB_565 has no alpha channel, unlike the ARGB_8888 bitmap from createQRImage.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


}
