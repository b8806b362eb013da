/*
 * Renders barcodes and QR codes as bitmaps with ZXing. Each public method calls encode, which maps
 * the writer's BitMatrix to black and white ARGB pixels, and then may draw more on top.
 * createBarcode can write the text below the bars. createQRImage encodes UTF-8 at the highest
 * error-correction level so that a centred logo still leaves the code readable. A WriterException
 * makes encode return null, and every caller returns that null unchanged.
 */
package com.cydelor.youtushop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码、二维码图片
 */
public class ZxingUtils {

	/** 二维码的边长（像素） */
	private static final int QR_SIZE = 400;

	/** CODE_128 条形码，displayCode 为 true 时下方写上内容 */
	public static Bitmap createBarcode(Context context, String contents, int width, int height, boolean displayCode) {
		Bitmap barcode = encode(contents, BarcodeFormat.CODE_128, width, height, null);
		if (barcode == null || !displayCode) {
			return barcode;
		}
		// Adds a 40 px band below the bars for the text; the white fill keeps that band from
		// staying transparent.
		Bitmap bitmap = Bitmap.createBitmap(width, height + 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(barcode, 0, 0, null);
		android.graphics.Paint paint = new android.graphics.Paint();
		paint.setTextSize(28);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
		// The text is centred horizontally with its baseline 32 px into the band, e.g. at y = 232
		// for a 200 px high barcode.
		canvas.drawText(contents, width / 2, height + 32, paint);
		return bitmap;
	}

	/** 二维码，logo 不为空时画在中间 */
	public static Bitmap createQRImage(Context context, String contents, Bitmap logo) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		Bitmap qr = encode(contents, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
		if (qr == null || logo == null) {
			return qr;
		}
		Canvas canvas = new Canvas(qr);
		// The logo is scaled to a fifth of the side and centred, which gives 80 by 80 px at offset
		// 160 in the 400 px code.
		int size = QR_SIZE / 5;
		canvas.drawBitmap(Bitmap.createScaledBitmap(logo, size, size, true), (QR_SIZE - size) / 2, (QR_SIZE - size) / 2, null);
		return qr;
	}

	/** 指定大小的二维码 */
	public static Bitmap createQrCode(String contents, int width, int height) {
		return encode(contents, BarcodeFormat.QR_CODE, width, height, null);
	}

	private static Bitmap encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) {
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
			// Row-major pixel buffer with index y * width + x, sized to the requested width and
			// height.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
