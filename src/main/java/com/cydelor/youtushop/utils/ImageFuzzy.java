/*
 * Blurs a bitmap with a box filter of radius 8 in two one-dimensional passes. Each pass also
 * transposes, so the second pass blurs columns and turns the image back upright.
 */
package com.cydelor.youtushop.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（头像背景）
 */
public class ImageFuzzy {

	private static final int RADIUS = 8;

	/** 横竖各做一次盒式模糊 */
	public static Bitmap BoxBlurFilter1(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		bitmap.getPixels(in, 0, w, 0, 0, w, h);
		// The first pass reads rows of width w and writes a transposed h×w image into out.
		blur(in, out, w, h);
		// The second pass takes out as rows of length h, blurs them and writes the upright image
		// back into in.
		blur(out, in, h, w);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(in, 0, w, 0, 0, w, h);
		return result;
	}

	/** 每行求平均，结果转置写出 */
	private static void blur(int[] in, int[] out, int width, int height) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window covers up to 17 pixels and is clipped at the edges: x=0 averages 9
				// pixels.
				for (int i = Math.max(0, x - RADIUS); i <= Math.min(width - 1, x + RADIUS); i++) {
					int p = in[y * width + i];
					// The unsigned shift keeps alpha in 0–255 even when the top bit is set.
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// The average is written at the transposed position (x, y) → x*height + y.
				out[x * height + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}
}
