// Replacement of the simple-crop-image library's CropImage (not served here): with no screen of its
// own, it cuts the largest centred aspectX:aspectY area of image-path, scales it to outputX x
// outputY when scale is set, writes it back to image-path and returns that path.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	private static final String IMAGE_PATH = "image-path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		Intent in = getIntent();
		String path = in.getStringExtra(IMAGE_PATH);
		Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
		if (src != null) {
			try {
				FileOutputStream out = new FileOutputStream(path);
				crop(src, in).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	private static Bitmap crop(Bitmap src, Intent in) {
		int aspectX = in.getIntExtra("aspectX", 0), aspectY = in.getIntExtra("aspectY", 0);
		int w = src.getWidth(), h = src.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if ((long) w * aspectY > (long) h * aspectX)
				w = h * aspectX / aspectY;
			else
				h = w * aspectY / aspectX;
		}
		Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - w) / 2,
				(src.getHeight() - h) / 2, w, h);
		int outputX = in.getIntExtra("outputX", 0), outputY = in.getIntExtra("outputY", 0);
		if (in.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0)
			crop = Bitmap.createScaledBitmap(crop, outputX, outputY, true);
		return crop;
	}
}
