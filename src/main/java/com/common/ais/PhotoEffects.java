/*
 * All effects run on one of three per-pixel engines: applyMatrix for a 3-by-4 colour matrix,
 * applyTables for 256-entry lookup tables per channel, and convolve for a 3-by-3 kernel. Each
 * engine reads the pixels into an array with pixels(). Each output pixel passes through argb,
 * which keeps the alpha and rounds and clamps each channel. create then copies the array into a
 * new bitmap. The instance methods apply fixed settings of the static ones.
 */
package com.common.ais;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The effects of the effects list. Each returns a new ARGB_8888 bitmap of the source's size, leaves
 * the source unchanged, keeps alpha and clamps every channel to 0..255.
 */
public class PhotoEffects {

	public Bitmap highContrast(Bitmap src) {
		// f is 2 and offset is -128, so a channel of 100 becomes 72 and 200 becomes 272, clamped
		// to 255.
		return createContrast(src, 100);
	}

	public Bitmap convertToNegative(Bitmap src) {
		// Each channel becomes 255 minus itself, e.g. 200 becomes 55.
		return applyMatrix(src, new double[] { -1, 0, 0, 255, 0, -1, 0, 255,
				0, 0, -1, 255 });
	}

	public Bitmap Sepia(Bitmap src) {
		// The red and green rows sum above 1, so white becomes (255, 255, 239): red 1.351 × 255
		// and green 1.203 × 255 clamp to 255, and blue is 0.937 × 255.
		return applyMatrix(src, new double[] { 0.393, 0.769, 0.189, 0, 0.349,
				0.686, 0.168, 0, 0.272, 0.534, 0.131, 0 });
	}

	/** The grey of grayScale with its contrast doubled about mid-grey. */
	public Bitmap contrastBW(Bitmap src) {
		// grey(2, -128) maps luminance l to 2l − 128, e.g. 100 to 72 and 200 to 255 after
		// clamping.
		return applyMatrix(src, grey(2, -128));
	}

	public Bitmap grayScale(Bitmap src) {
		return applyMatrix(src, grey(1, 0));
	}

	public Bitmap hue1(Bitmap src) {
		return hue(src, 90);
	}

	public Bitmap hue2(Bitmap src) {
		return hue(src, 180);
	}

	public Bitmap hue3(Bitmap src) {
		return hue(src, 270);
	}

	public Bitmap Aqua(Bitmap src) {
		// Red is halved; green and blue are scaled by 0.9 and lifted by 40 and 60, so black
		// becomes (0, 40, 60).
		return applyMatrix(src, new double[] { 0.5, 0, 0, 0, 0, 0.9, 0, 40, 0,
				0, 0.9, 60 });
	}

	/** Gamma correction per channel: 255 * (c / 255) ^ (1 / gamma). */
	public static Bitmap doGamma(Bitmap src, double red, double green,
			double blue) {
		double[] gamma = { red, green, blue };
		// Building 3 × 256 table entries once avoids a Math.pow per pixel. Example: gamma 2 maps
		// 64 to 255 × √(64 / 255) ≈ 127.75, rounded to 128.
		int[][] tables = new int[3][256];
		for (int c = 0; c < 3; c++)
			for (int i = 0; i < 256; i++)
				tables[c][i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma[c]));
		return applyTables(src, tables);
	}

	public static Bitmap doColorFilter(Bitmap src, double red, double green,
			double blue) {
		// Each channel is multiplied by its factor, e.g. red 1.5 on 200 gives 300, clamped to 255.
		return applyMatrix(src, new double[] { red, 0, 0, 0, 0, green, 0, 0,
				0, 0, blue, 0 });
	}

	/** A grey tone plus depth times each channel's factor. */
	public static Bitmap createSepiaToningEffect(Bitmap src, int depth,
			double red, double green, double blue) {
		double[] m = grey(1, 0);
		// The offsets replace the zero offsets of grey(1, 0): depth 20 with red 2 adds 40 to the
		// grey in the red channel.
		m[3] = depth * red;
		m[7] = depth * green;
		m[11] = depth * blue;
		return applyMatrix(src, m);
	}

	/** Each channel brought down to a multiple of bitOffset. */
	public static Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
		int[][] tables = new int[3][256];
		for (int c = 0; c < 3; c++)
			for (int i = 0; i < 256; i++)
				tables[c][i] = i / bitOffset * bitOffset;
		return applyTables(src, tables);
	}

	/** Contrast changed by value percent about mid-grey (128). */
	public static Bitmap createContrast(Bitmap src, double value) {
		// A value of 0 gives f 1 and offset 0, the identity; -100 gives f 0 and offset 128, a flat
		// 128 grey.
		double f = (100 + value) / 100, offset = 128 * (1 - f);
		return applyMatrix(src, new double[] { f, 0, 0, offset, 0, f, 0,
				offset, 0, 0, f, offset });
	}

	public static Bitmap doBrightness(Bitmap src, int value) {
		// A negative value darkens; the sum is clamped per channel.
		return applyMatrix(src, new double[] { 1, 0, 0, value, 0, 1, 0, value,
				0, 0, 1, value });
	}

	public static Bitmap applyGaussianBlur(Bitmap src) {
		// The weights sum to 16, the divisor, so a flat colour keeps its brightness.
		return convolve(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	public static Bitmap applyMeanRemoval(Bitmap src) {
		// The weights sum to 1, so flat areas stay as they are and differences from the neighbours
		// are amplified.
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 },
				1, 0);
	}

	public static Bitmap emboss(Bitmap src) {
		// The kernel sums to 0, so flat areas come out at the 128 offset and only edges differ
		// from grey. engrave below does the same.
		return convolve(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1,
				128);
	}

	public static Bitmap engrave(Bitmap src) {
		return convolve(src, new double[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 128);
	}

	public static Bitmap sharpen(Bitmap src, double weight) {
		// The kernel sums to weight − 4, the divisor, so flat colour is unchanged.
		return convolve(src, new double[] { 0, -1, 0, -1, weight, -1, 0, -1, 0 },
				weight - 4, 0);
	}

	public static Bitmap smooth(Bitmap src, double value) {
		// The kernel sums to value + 8, the divisor, so the result is a weighted average.
		return convolve(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 },
				value + 8, 0);
	}

	/** Channel type (1 red, 2 green, 3 blue) multiplied by 1 + percent. */
	public static Bitmap boost(Bitmap src, int type, float percent) {
		double[] m = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0 };
		// Indexes 0, 5 and 10 are the diagonal: type 2 with percent 0.5 sets green's weight to
		// 1.5.
		m[(type - 1) * 5] = 1 + percent;
		return applyMatrix(src, m);
	}

	/** Each pixel's colour ANDed with the shading colour. */
	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		int[] shade = { Color.red(shadingColor), Color.green(shadingColor),
				Color.blue(shadingColor) };
		int[][] tables = new int[3][256];
		for (int c = 0; c < 3; c++)
			for (int i = 0; i < 256; i++)
				tables[c][i] = i & shade[c];
		return applyTables(src, tables);
	}

	/** The luminance times factor, plus offset, in each channel. */
	private static double[] grey(double factor, double o) {
		// The weights sum to 1, so grey(1, 0) leaves grey pixels unchanged and maps white to 255.
		double r = 0.299 * factor, g = 0.587 * factor, b = 0.114 * factor;
		return new double[] { r, g, b, o, r, g, b, o, r, g, b, o };
	}

	/** Turns the hue by degrees about the grey axis, keeping luminance. */
	private static Bitmap hue(Bitmap src, double degrees) {
		double cos = Math.cos(Math.toRadians(degrees));
		double sin = Math.sin(Math.toRadians(degrees));
		// At 0 degrees, cos is 1 and sin is 0: the diagonal sums are 0.213 + 0.787, 0.715 + 0.285
		// and 0.072 + 0.928, all 1, and every other entry is 0, which gives the identity.
		return applyMatrix(src, new double[] {
				0.213 + cos * 0.787 - sin * 0.213, 0.715 - cos * 0.715 - sin * 0.715,
				0.072 - cos * 0.072 + sin * 0.928, 0,
				0.213 - cos * 0.213 + sin * 0.143, 0.715 + cos * 0.285 + sin * 0.140,
				0.072 - cos * 0.072 - sin * 0.283, 0,
				0.213 - cos * 0.213 - sin * 0.787, 0.715 - cos * 0.715 + sin * 0.715,
				0.072 + cos * 0.928 + sin * 0.072, 0 });
	}

	/** m holds three rows of red, green and blue weights and an offset. */
	private static Bitmap applyMatrix(Bitmap src, double[] m) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			// All three outputs use the pixel's original r, g and b, read before any of them is
			// written.
			px[i] = argb(c, m[0] * r + m[1] * g + m[2] * b + m[3], m[4] * r
					+ m[5] * g + m[6] * b + m[7], m[8] * r + m[9] * g + m[10]
					* b + m[11]);
		}
		return create(src, px);
	}

	private static Bitmap applyTables(Bitmap src, int[][] t) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = argb(c, t[0][Color.red(c)], t[1][Color.green(c)],
					t[2][Color.blue(c)]);
		}
		return create(src, px);
	}

	/** A 3x3 convolution; the border repeats the edge pixels. */
	private static Bitmap convolve(Bitmap src, double[] k, double divisor,
			double offset) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = pixels(src), out = new int[px.length];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 9; j++) {
					// At x = 0 the left neighbour x − 1 clamps to 0, so the edge pixel counts
					// twice.
					int xx = Math.min(w - 1, Math.max(0, x + j % 3 - 1));
					int yy = Math.min(h - 1, Math.max(0, y + j / 3 - 1));
					int c = px[yy * w + xx];
					r += k[j] * Color.red(c);
					g += k[j] * Color.green(c);
					b += k[j] * Color.blue(c);
				}
				// Only the centre pixel's alpha is kept; the neighbours' alpha plays no part.
				out[y * w + x] = argb(px[y * w + x], r / divisor + offset, g
						/ divisor + offset, b / divisor + offset);
			}
		return create(src, out);
	}

	private static int[] pixels(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		return px;
	}

	private static Bitmap create(Bitmap src, int[] px) {
		int w = src.getWidth(), h = src.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	/** The alpha of c with the given channels, each clamped. */
	private static int argb(int c, double r, double g, double b) {
		// The mask keeps c's alpha byte; the clamped channels go into bits 16, 8 and 0.
		return (c & 0xFF000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}

	private static int clamp(double v) {
		// Math.round rounds halves up, e.g. 127.5 to 128, and returns a long, so large values stay
		// ordered until they are clamped.
		long l = Math.round(v);
		return l < 0 ? 0 : l > 255 ? 255 : (int) l;
	}
}
