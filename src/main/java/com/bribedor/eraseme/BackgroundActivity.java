/*
 * Photo-compositing screen that shows a foreground photo over a background layer and lets the user
 * move, pinch-resize, rotate, recolor and re-background it. The foreground bitmap comes from a
 * fixed file in external storage, and the background comes from an asset, a gallery pick passed
 * through a square crop screen, or a solid picked color. Effect choices run in two AsyncTasks that
 * filter the foreground and the background with the same effect index. The brightness and contrast
 * sliders redraw from bm1, the last effect result. Save and share draw rlTop into a bitmap on the
 * UI thread, then write it to a file off the UI thread.
 */
package com.bribedor.eraseme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ais.AdApplication;
import com.common.ais.ColorPickerDialog;
import com.common.ais.CustomArrayAdapter;
import com.common.ais.CustomeAdapter;
import com.common.ais.HorizontalListView;
import com.common.ais.PhotoEffects;
import com.instabug.library.Instabug;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Activity that receives ivView's touch events for drag, zoom and rotate, and clicks from the four
 * link buttons in the settings panel; the other controls use anonymous listeners set up in
 * onCreate.
 */
public class BackgroundActivity extends Activity implements OnTouchListener,
		OnClickListener {
	AdApplication app;
	public final static String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Display options passed to both asset list adapters: cache in memory and on disk, honour EXIF
	 * orientation, decode as RGB_565.
	 */
	DisplayImageOptions options;
	/**
	 * Scratch file shared by the gallery copy and the crop screen: onActivityResult writes the
	 * picked image here, and the crop result is read back from the same path.
	 */
	private  File mFileTemp;
	RelativeLayout rlViewContainer, rlTop, layBg, rlAnm, rlAnm2, rlEffect,
			rlMain;
	TextView tvLikeUsFB, tvRateApp, tvMoreApp, tvFeedback;
	RelativeLayout btnLikeUsFB, btnRateApp, btnFeedback, btnMoreApp;
	/**
	 * External storage root, read once when the instance is created; the photo source path in
	 * onCreate is built from it.
	 */
	String root = Environment.getExternalStorageDirectory().toString();
	ImageButton closeDialog;
	ImageView ivdone2, ivEdit, ivBg, ivChange,ivEffect, ivShare, ivSave, ivDone,ivDone1, imageView1;
	/**
	 * Index of the selected effect, where 0 means no effect; the background picker and the crop
	 * result read it to reapply that effect. Static, so it outlives this instance until a leave
	 * dialog resets it.
	 */
	public static int position = 0;
	public static ImageView ivMore;
	/**
	 * Offset between the raw touch point and ivView's margins at ACTION_DOWN, so a drag moves the
	 * view without jumping to the finger.
	 */
	int basex, basey;
	/**
	 * Finger distance when the two-finger gesture began; the zoom step adds the change from this
	 * distance to the starting size.
	 */
	float d1;
	/**
	 * Gesture modes held in mode: NONE means no gesture, DRAG means one finger moves the view,
	 * ZOOM means two fingers resize and rotate it.
	 */
	int ZOOM = 2;
	int DRAG = 1;
	/**
	 * Screen size in pixels, filled by getScreenResolution.
	 */
	int height, width;
	/**
	 * Size of the decoded source photo; the slider listeners allocate their output bitmaps at this
	 * size.
	 */
	int imageHeight, imageWidth;
	private int mode = NONE;
	private static final int NONE = 0;
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on the gallery and crop
	 * codes.
	 */
	public final static int REQUEST_CODE_GALLERY = 0x1;
	public final static int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public final static int REQUEST_CODE_CROP_IMAGE = 0x3;
	public final static int REQUEST_CODE_SHARE = 0x4;
	SeekBar skBright, skCont, skOpa;
	ImageView ivView;
	HorizontalListView horilist, horilist1;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * scaleBitmap holds the unfiltered foreground photo, scaleBitmap1 the current image background
	 * (null once a solid color is picked), and bm1 the foreground that the sliders draw from.
	 */
	Bitmap scaleBitmap, scaleBitmap1, scaleBitmap2, bm1;
	/**
	 * Set true when a panel opens or an action runs, and false when the effect or settings panel
	 * closes or a leave dialog is refused.
	 */
	public static boolean flags = false;
	String FOLDER_NAME = "Erase Me";
	String FOLDER_NAME1 = "temp";
	/**
	 * Index of the selected background; it starts at 2, the same asset entry onCreate preloads as
	 * the default background.
	 */
	public static int position1 = 2;

	/**
	 * File names under the effects and effectiveness asset folders, listed in onCreate and handed
	 * to the two horizontal lists.
	 */
	String[] effects;
	/**
	 * Angle between the two fingers when the zoom began; each move rotates the view by the change
	 * from this angle.
	 */
	float drotation;
	String[] background;
	/**
	 * ivView's height and width at gesture start, the base that zoom grows or shrinks from.
	 */
	int w1, h1;
	int floatx = 0;
	/**
	 * Lower and upper limits, in pixels, for the view height during a pinch; a step whose new
	 * height falls outside them is ignored.
	 */
	float size = 300, size1 = 1000;
	/**
	 * Pointer deltas written by rotation() and cleared at the start of every touch event.
	 */
	float delta_x;
	float delta_y;

	/**
	 * Builds the whole screen: binds views, sets slider ranges, loads the foreground photo and
	 * default background, wires the two effect and background lists and every toolbar button, then
	 * loads the banner and interstitial ads. The photo must be decoded before the slider listeners
	 * run, because they size their output from imageWidth and imageHeight.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; window features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_background);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Fills width and height before any view is bound.
		getScreenResolution(this);
		app = (AdApplication) getApplication();
		layBg = (RelativeLayout) findViewById(R.id.child);
		tvFeedback = (TextView) findViewById(R.id.tvFeedback);
		tvLikeUsFB = (TextView) findViewById(R.id.tvFacebookLike);
		tvMoreApp = (TextView) findViewById(R.id.tvMoreApp);
		tvRateApp = (TextView) findViewById(R.id.tvRateApp);
		btnLikeUsFB = (RelativeLayout) findViewById(R.id.btnFacebookLike);
		btnRateApp = (RelativeLayout) findViewById(R.id.btnRateApp);
		btnFeedback = (RelativeLayout) findViewById(R.id.btnFeedback);
		btnMoreApp = (RelativeLayout) findViewById(R.id.btnMoreApp);
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		horilist = (HorizontalListView) findViewById(R.id.horlist);
		horilist1 = (HorizontalListView) findViewById(R.id.horlist1);
		imageView1 = (ImageView) findViewById(R.id.imgView1);
		rlAnm2 = (RelativeLayout) findViewById(R.id.animation2);
		rlEffect = (RelativeLayout) findViewById(R.id.rlEffect);
		rlTop = (RelativeLayout) findViewById(R.id.rlropLayout);
		rlAnm = (RelativeLayout) findViewById(R.id.animation);
		ivEdit = (ImageView) findViewById(R.id.imgEdit);
		ivShare = (ImageView) findViewById(R.id.imgShare);
		ivSave = (ImageView) findViewById(R.id.imgSave);
		ivView = (ImageView) findViewById(R.id.imgView);
		ivView.setOnTouchListener(this);
		ivBg = (ImageView) findViewById(R.id.imgBack);
		ivMore = (ImageView) findViewById(R.id.imgMore);
		ivEffect = (ImageView) findViewById(R.id.imgEffect);
		ivChange = (ImageView) findViewById(R.id.imgChange);
		skBright = (SeekBar) findViewById(R.id.skBright);
		skCont = (SeekBar) findViewById(R.id.skContra);
		skOpa = (SeekBar) findViewById(R.id.skOpac);
		btnLikeUsFB.setOnClickListener(this);
		btnRateApp.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btnMoreApp.setOnClickListener(this);
		tvLikeUsFB.setText(getResources().getString(R.string.likefacebook));
		tvRateApp.setText(getResources().getString(R.string.rate));
		tvMoreApp.setText(getResources().getString(R.string.more));
		tvFeedback.setText(getResources().getString(R.string.feedback));

		// Slider ranges: brightness 0 to 80 added per channel, contrast 0 to 200 where 64 is
		// neutral, opacity 0 to 255 starting fully opaque.
		skBright.setMax(80);
		skCont.setMax(200);
		skCont.setProgress(64);
		skOpa.setMax(255);
		skOpa.setProgress(255);

		rlAnm.setVisibility(View.GONE);

		// One-time measurement hook for the background view, which only logs its size. The logged
		// ratio uses integer division, so 1080 by 720 logs 1.
		imageView1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removing the listener first keeps the hook from running on every later frame.
				imageView1.getViewTreeObserver().removeOnPreDrawListener(this);
				// The image view is created and we have the final width of the
				// view
				int finalHeight = imageView1.getMeasuredHeight();
				int finalWidth = imageView1.getMeasuredWidth();
				Log.e("TAG",
						"height" + finalHeight + "/weight" + finalWidth + "      "
								+ finalWidth / finalHeight);

				return true;
			}
		});

		// Placeholder background shown until the asset background is applied.
		imageView1.setImageResource(R.drawable.vector_10);

		// The foreground starts tilted 30 degrees; later pinch gestures add to this angle rather
		// than replacing it.
		ivView.setRotation(30);
		
		// The temporary file lives in external storage when it is mounted and otherwise in the
		// app's private files directory.
		String state = android.os.Environment.getExternalStorageState();
		if(android.os.Environment.MEDIA_MOUNTED.equals(state))
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		else
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

		// If listing fails, effects and background stay null, and the adapters and the default
		// background lookup below get null arrays.
		try {
			effects = getAssets().list("effects");
			background = getAssets().list("effectiveness");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Toggles the rlAnm2 panel: opening it closes the other three panels, highlights only this
		// button and slides the panel in; closing slides it out and clears the highlight.
		ivBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every opening path sets flags true, whatever its prior value.
				if (flags != true)
					flags = true;
				// Panel visibility itself serves as the toggle state, so no separate open or
				// closed field is kept.
				if (rlAnm2.getVisibility() == View.GONE) {
					ivView.setEnabled(true);
					ivBg.setBackgroundColor(Color.parseColor("#80000000"));
					ivChange.setBackgroundColor(Color
							.parseColor("#00000000"));
					ivEffect.setBackgroundColor(Color
							.parseColor("#00000000"));
					ivMore.setBackgroundColor(Color.parseColor("#00000000"));
					ivShare.setBackgroundColor(Color
							.parseColor("#00000000"));
					ivSave.setBackgroundColor(Color.parseColor("#00000000"));
					ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
					ivView.setEnabled(false);
					rlEffect.setVisibility(View.GONE);
					rlAnm.setVisibility(View.GONE);
					rlMain.setVisibility(View.GONE);
					rlAnm2.setVisibility(View.VISIBLE);
					final Animation anm = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.translate);
					rlAnm2.startAnimation(anm);
				} else {
					// Closing re-enables touch on the foreground so it can be dragged again.
					ivView.setEnabled(true);
					rlAnm2.setVisibility(View.GONE);
					Animation anm = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.translate1);
					rlAnm2.startAnimation(anm);
					ivBg.setBackgroundColor(Color.parseColor("#00000000"));
				}
			}
		});
		// The foreground source is a fixed file named photo.png in the Photo_back folder at the
		// storage root; a media scan is requested for it before it is read.
		File myDir = new File(root + "/" + "Photo_back");
		String fname="photo.png";
		File fileofimage = new File(myDir, fname);
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri path1 = Uri.fromFile(fileofimage);
		mediaScanIntent.setData(path1);
		this.getApplicationContext().sendBroadcast(mediaScanIntent);
		
		
		Uri uri = Uri.fromFile(fileofimage);
		InputStream is;
		// createScaledBitmap at the image's own width and height gives a copy of the same size.
		// Both scaleBitmap and bm1 point to it, so the sliders start from the unfiltered photo.
		try {
			is = this.getContentResolver().openInputStream(uri);
			Bitmap bm = BitmapFactory.decodeStream(is);
			imageHeight = bm.getHeight();
			imageWidth = bm.getWidth();
			
			scaleBitmap = Bitmap.createScaledBitmap(bm, imageWidth, imageHeight,
					false);
			bm1 = scaleBitmap;
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Shows the photo in the draggable view; if decoding failed above, scaleBitmap is still
		// null here.
		ivView.setImageBitmap(scaleBitmap);
		// Renders ivView into a hardware layer, so rotating it and changing its alpha redraw from
		// that layer.
		ivView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		rlEffect.setVisibility(View.GONE);
		// One adapter shows the effect thumbnails and the other shows the background thumbnails,
		// both loaded through the same display options.
		final CustomArrayAdapter caa = new CustomArrayAdapter(this, effects,options);
		final CustomeAdapter cadapter = new CustomeAdapter(this, background,options);
		horilist.setAdapter(caa);
		horilist1.setAdapter(cadapter);
		
		
		// Preloads background entry 2 as the default background bitmap, matching the default
		// position1 of 2.
		try {
			scaleBitmap1 = BitmapFactory.decodeStream(getAssets().open(
					"effectiveness/" + background[2]));

		} catch (IOException e1) {
			e1.printStackTrace();
		}


		// Tapping the background view closes every panel, clears all button highlights and resets
		// the settings icon, giving the foreground back to touch.
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				ivView.setEnabled(true);
				ivMore.setImageResource(R.drawable.settings_icon);
				ivMore.setBackgroundColor(Color.parseColor("#00000000"));
				ivChange.setBackgroundColor(Color.parseColor("#00000000"));
				ivBg.setBackgroundColor(Color.parseColor("#00000000"));
				ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
				ivSave.setBackgroundColor(Color.parseColor("#00000000"));
				ivShare.setBackgroundColor(Color.parseColor("#00000000"));
				ivMore.setBackgroundColor(Color.parseColor("#00000000"));
				ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
				rlAnm.setVisibility(View.GONE);
				rlAnm2.setVisibility(View.GONE);
				rlEffect.setVisibility(View.GONE);
				rlMain.setVisibility(View.GONE);

				
			}
		});

		// Applies the picked effect to both layers. Item 0 restores the unfiltered foreground and
		// background; any other index starts EffectTask on the foreground and EffectTask1 on the
		// background. The background task is skipped when scaleBitmap1 is null, as after a solid
		// color pick.
		horilist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				if (!flags) {
					flags = true;
				}
				// Stored so that a later background change or crop result can reapply the same
				// effect.
				position = arg2;
				// The sliders go back to neutral on every pick because they were drawn against
				// the previous bm1.
				skCont.setProgress(64);
				skBright.setProgress(0);
				// Item 0 also resets bm1, so the sliders work on the original photo again.
				if (arg2 == 0) {
					imageView1.setImageBitmap(scaleBitmap1);
					ivView.setImageBitmap(scaleBitmap);
					bm1=scaleBitmap;
				} else {
					// The two tasks run at the same time, each with its own progress dialog, and
					// each result replaces its layer whenever it finishes.
					EffectTask eff = new EffectTask();
					eff.execute(arg2);
					if(scaleBitmap1!=null){
					EffectTask1 eff1 = new EffectTask1();
					eff1.execute(arg2);
					}
				}
				caa.notifyDataSetChanged();
			}

		});

		// Background picker: item 0 opens the color picker, item 1 opens the gallery, and every
		// later item loads that asset as the new background, then either shows the unfiltered pair
		// (effect 0) or reruns the current effect on both layers.
		horilist1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (!flags) {
					flags = true;
				}
				// Recorded before branching, so it also stores 0 or 1 when the color picker or
				// gallery is chosen.
				position1 = arg2;
				skCont.setProgress(64);
				skBright.setProgress(0);
				// With the gallery choice, the new background arrives later in onActivityResult
				// through the crop screen.
				if (arg2 == 0) {
					colorpicker();
				} else if (arg2 == 1) {

					openGallery();
				} else {
					// An asset that cannot be opened leaves the previous background in place and
					// only logs the exception.
					try {
						scaleBitmap1 = BitmapFactory.decodeStream(getAssets()
								.open("effectiveness/" + background[arg2]));
						imageView1.setImageBitmap(scaleBitmap1);
						// The foreground is reset to the unfiltered photo even though it did not
						// change, so both layers match effect 0.
						if(position == 0)
						{
							imageView1.setImageBitmap(scaleBitmap1);
							ivView.setImageBitmap(scaleBitmap);
						}
						else
						{
						// The effect reruns on the foreground too, because EffectTask always
						// starts from scaleBitmap and not from the current display.
						EffectTask eff = new EffectTask();
						eff.execute(position);
						if(scaleBitmap1!=null){
						EffectTask1 eff1 = new EffectTask1();
						eff1.execute(position);
						}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				cadapter.notifyDataSetChanged();
			}
		});

		// Toggles the settings panel rlMain, which holds the four link buttons; while it is open
		// the foreground ignores touch.
		ivMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (rlMain.getVisibility() == View.GONE) {
					ivMore.setBackgroundColor(Color.parseColor("#80000000"));

					ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
					ivBg.setBackgroundColor(Color.parseColor("#00000000"));
					ivSave.setBackgroundColor(Color.parseColor("#00000000"));
					ivShare.setBackgroundColor(Color.parseColor("#00000000"));
					ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
					ivChange.setBackgroundColor(Color.parseColor("#00000000"));
					rlEffect.setVisibility(View.GONE);
					rlAnm2.setVisibility(View.GONE);
					rlAnm.setVisibility(View.GONE);
					rlMain.setVisibility(View.VISIBLE);
					ivView.setEnabled(false);
					flags = true;

				} else {
					// Closing this panel sets flags false, unlike the rlAnm2 and rlAnm toggles,
					// which leave it true.
					flags = false;
					ivView.setEnabled(true);
					ivMore.setBackgroundColor(Color.parseColor("#00000000"));
					rlMain.setVisibility(View.GONE);
				}
			}
		});

		// Highlights the edit button, closes every panel and asks for confirmation; Yes finishes
		// the activity and resets both static positions to 0, No clears flags and the highlight,
		// and cancelling only clears the highlight.
		ivEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ivView.setEnabled(true);
				rlMain.setVisibility(View.GONE);
				rlAnm.setVisibility(View.GONE);
				rlAnm2.setVisibility(View.GONE);
				rlEffect.setVisibility(View.GONE);
				ivEdit.setBackgroundColor(Color.parseColor("#80000000"));
				ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
				ivBg.setBackgroundColor(Color.parseColor("#00000000"));
				ivSave.setBackgroundColor(Color.parseColor("#00000000"));
				ivShare.setBackgroundColor(Color.parseColor("#00000000"));
				ivMore.setBackgroundColor(Color.parseColor("#00000000"));
				ivChange.setBackgroundColor(Color.parseColor("#00000000"));
				AlertDialog.Builder alt = new AlertDialog.Builder(
						BackgroundActivity.this);
				alt.setTitle(getResources().getString(R.string.Warning));
				alt.setMessage(getResources().getString(R.string.Are));

				alt.setPositiveButton(
						getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							// finish only marks the activity to close, so the two resets after it
							// still run.
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
								position = 0;
								position1 = 0;

							}

						});

				// Refusing keeps the screen and its current layers as they are.
				alt.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								flags = false;

								ivEdit.setBackgroundColor(Color
										.parseColor("#00000000"));

							}
						});
				alt.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
					}

				});
				alt.show();

			}

		});

		// Toggles the effect panel rlEffect with slide-in and slide-out animations; opening it
		// disables foreground touch and closes the other panels.
		ivEffect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!flags) {
					flags = true;
				}
				// Opening the panel sets flags true and closing sets it false.
				if (rlEffect.getVisibility() == View.GONE) {
					ivView.setEnabled(false);
					ivEffect.setBackgroundColor(Color.parseColor("#80000000"));
					ivBg.setBackgroundColor(Color.parseColor("#00000000"));
					ivSave.setBackgroundColor(Color.parseColor("#00000000"));
					ivShare.setBackgroundColor(Color.parseColor("#00000000"));
					ivMore.setBackgroundColor(Color.parseColor("#00000000"));
					ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
					ivChange.setBackgroundColor(Color.parseColor("#00000000"));
					rlAnm2.setVisibility(View.GONE);
					rlAnm.setVisibility(View.GONE);
					rlMain.setVisibility(View.GONE);
					rlEffect.setVisibility(View.VISIBLE);
					Animation anm = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.translate);
					rlEffect.startAnimation(anm);

				} else {
					flags = false;
					ivView.setEnabled(true);
					rlEffect.setVisibility(View.GONE);
					Animation anm = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.translate1);
					rlEffect.startAnimation(anm);
					ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
				}

			}
		});

		// Saves the composed image: closes the panels, marks the save button as selected, ensures
		// the output folder exists and starts SaveImage1 for it.
		ivSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {


				ivView.setEnabled(true);
				rlMain.setVisibility(View.GONE);
				rlAnm.setVisibility(View.GONE);
				rlAnm2.setVisibility(View.GONE);
				rlEffect.setVisibility(View.GONE);
				ivSave.setBackgroundResource(R.drawable.bg_select);
				ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
				ivBg.setBackgroundColor(Color.parseColor("#00000000"));
				ivShare.setBackgroundColor(Color.parseColor("#00000000"));
				ivMore.setBackgroundColor(Color.parseColor("#00000000"));
				ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
				ivChange.setBackgroundColor(Color.parseColor("#00000000"));
				if (!flags) {
					flags = true;
				}

				File photofolder = new File(Environment
						.getExternalStorageDirectory(), FOLDER_NAME);
				if (!photofolder.exists()) {
					photofolder.mkdirs();
				}
				// Passing FOLDER_NAME selects the task's branch that captures and writes a file;
				// any other folder name only shows an error toast.
				SaveImage1 save = new SaveImage1(FOLDER_NAME);
				save.execute();

			}
		});

		// Shares the composed image: closes the panels, marks the share button and starts
		// ShareImage, which writes a PNG and opens the system chooser.
		ivShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ivView.setEnabled(true);
				ivShare.setBackgroundResource(R.drawable.bg_select);
				ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
				ivBg.setBackgroundColor(Color.parseColor("#00000000"));
				ivSave.setBackgroundColor(Color.parseColor("#00000000"));
				ivMore.setBackgroundColor(Color.parseColor("#00000000"));
				ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
				ivChange.setBackgroundColor(Color.parseColor("#00000000"));
				rlMain.setVisibility(View.GONE);
				rlAnm.setVisibility(View.GONE);
				rlAnm2.setVisibility(View.GONE);
				rlEffect.setVisibility(View.GONE);
				if (!flags) {
					flags = true;
				}
				new ShareImage().execute();

			}
		});
		// Consumes every touch on the rlAnm panel, so touches there never reach views beneath it.
		rlAnm.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// The foreground is made unclickable while a finger is down on the panel, and
				// clickable again when it lifts.
				switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Disable touch on transparent view
						ivView.setClickable(false);
						break;

					case MotionEvent.ACTION_UP:
						// Enable touch on transparent view
						ivView.setClickable(true);
						break;

					default:
						break;
				}
				// Returning true for every action keeps the whole gesture on this panel.
				return true;
			}

		});

		// Toggles the rlAnm panel the same way as the other panel buttons; closing it also sets
		// the button's icon.
		ivChange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!flags) {
					flags = true;
				}
				if (rlAnm.getVisibility() == View.GONE) {
					ivView.setEnabled(false);
					ivChange.setBackgroundColor(Color.parseColor("#80000000"));

					ivBg.setBackgroundColor(Color.parseColor("#00000000"));
					ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
					ivSave.setBackgroundColor(Color.parseColor("#00000000"));
					ivShare.setBackgroundColor(Color.parseColor("#00000000"));
					ivMore.setBackgroundColor(Color.parseColor("#00000000"));
					ivEdit.setBackgroundColor(Color.parseColor("#00000000"));

					rlAnm2.setVisibility(View.GONE);
					rlEffect.setVisibility(View.GONE);
					rlAnm.setVisibility(View.VISIBLE);
					rlMain.setVisibility(View.GONE);
					final Animation an = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.translate);
					rlAnm.startAnimation(an);

				} else {
					ivView.setEnabled(true);
					rlAnm.setVisibility(View.GONE);
					ivChange.setBackgroundColor(Color.parseColor("#00000000"));
					Animation an = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.translate1);
					rlAnm.startAnimation(an);
					ivChange.setImageResource(R.drawable.setting);
				}
			}

		});

		// Brightness: redraws bm1 through a color matrix that adds the slider value to red, green
		// and blue. At progress 40, a pixel (100, 150, 250) becomes (140, 190, 255), since results
		// above 255 are clamped.
		skBright.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
										  boolean arg2) {
				// A new full-size ARGB bitmap is made on every change, so the filter always starts
				// from bm1 and changes never stack.
				Bitmap bitmappro1 = Bitmap.createBitmap(imageWidth,
						imageHeight, Bitmap.Config.ARGB_8888);
				float b = progress;
				float[] matrix1 = new float[] { 1, 0, 0, 0, b, 0, 1, 0, 0, b, 0,
						0, 1, 0, b, 0, 0, 0, 1, 0 };

				ColorMatrix cm1 = new ColorMatrix();
				cm1.set(matrix1);

				Paint paint = new Paint();
				paint.setColorFilter(new ColorMatrixColorFilter(cm1));
				Canvas c = new Canvas(bitmappro1);
				c.drawBitmap(bm1, 0, 0, paint);
				ivView.setImageBitmap(bitmappro1);

			}
		});

		skCont.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Contrast: scales red, green and blue by c = (progress + 64) / 128 and leaves
				// alpha alone. Progress 0 gives 0.5, the default 64 gives 1.0 (no change) and the
				// maximum 200 gives about 2.06.
				Bitmap bitmappro = Bitmap.createBitmap(imageWidth,
						imageHeight, Bitmap.Config.ARGB_8888);
				// Dividing by the double 128.0 keeps the fraction; with integer 128, every
				// progress below 64 would give c = 0 and a black image.
				float c = (float) ((progress + 64) / 128.0);
				ColorMatrix cm = new ColorMatrix();
				float[] mata = new float[] { c, 0, 0, 0, 0, 0, c, 0, 0, 0, 0, 0,
						c, 0, 0, 0, 0, 0, 1, 0 };
				cm.set(mata);

				Paint paint = new Paint();
				paint.setColorFilter(new ColorMatrixColorFilter(cm));
				Canvas cd = new Canvas(bitmappro);
				cd.drawBitmap(bm1, 0, 0, paint);
				ivView.setImageBitmap(bitmappro);
			}
		});
		// Opacity applies the slider value, 0 to 255, as the foreground view's alpha; the bitmap
		// itself is left unchanged.
		skOpa.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
				// The int overload of ImageView.setAlpha takes 0 to 255, matching the slider's
				// range.
				ivView.setAlpha(progress);
			}
		});
			// The banner ad attaches now if it is already loaded, or when the application reports
			// it loaded; the interstitial is requested at the same time.
			loadAd();
		app.loadInterstitial();
	}

	/**
	 * Back closes every panel and resets highlights; if the settings panel was open it is only
	 * closed, otherwise the leave dialog is shown.
	 */
	@Override
	public void onBackPressed() {
		ivView.setEnabled(true);
		ivChange.setBackgroundColor(Color.parseColor("#00000000"));
		ivBg.setBackgroundColor(Color.parseColor("#00000000"));
		ivEffect.setBackgroundColor(Color.parseColor("#00000000"));
		ivSave.setBackgroundColor(Color.parseColor("#00000000"));
		ivShare.setBackgroundColor(Color.parseColor("#00000000"));
		ivMore.setBackgroundColor(Color.parseColor("#00000000"));
		ivEdit.setBackgroundColor(Color.parseColor("#00000000"));
		rlAnm.setVisibility(View.GONE);
		rlAnm2.setVisibility(View.GONE);
		rlEffect.setVisibility(View.GONE);
		if (rlMain.getVisibility() == View.VISIBLE) {
			ivMore.setImageResource(R.drawable.settings_icon);
			rlMain.setVisibility(View.GONE);
		} else {
			show();
		}
	}

	/**
	 * Attaches the application's shared banner ad to this screen's ad layout, loading it first if
	 * needed. The listener set afterwards covers a load that finishes later.
	 */
	void loadAd() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// Whether an ad is already loaded is read from the application object, so it is shared
		// across activities.
		if(!app.isAdLoaded)
			app.loadAd();
		else
			app.setAdToLayout(adLayout);

		// Registered on every call, including from onResume, so each resume replaces the listener
		// with one that targets this screen's layout.
		app.setOnAdLoadedListener(new AdApplication.AdLoadedListener() {
			@Override
			public void onAdLoaded(boolean isAdLoaded) {
				app.setAdToLayout(adLayout);
			}
		});
	}

	/**
	 * Leave dialog: Yes resets the effect to none and the background back to the default index 2,
	 * then finishes; No only sets the edit button's icon.
	 */
	public void show() {
		AlertDialog.Builder alt = new AlertDialog.Builder(BackgroundActivity.this);
		alt.setTitle(getResources().getString(R.string.Warning));
		alt.setMessage(getResources().getString(R.string.Are));

		alt.setPositiveButton(
				getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						position = 0;
						position1 = 2;
						finish();
					}
				});

		alt.setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ivEdit.setImageResource(R.drawable.edit_icon);
					}
				});

		alt.show();

	}

	/**
	 * Re-attaches the banner ad each time the screen returns to the foreground.
	 */
	protected void onResume() {
		super.onResume();
		loadAd();

	}

	/**
	 * Handles results only when resultCode is RESULT_OK. A gallery pick is copied into mFileTemp
	 * and sent to the crop screen; a crop result becomes the new background, with the current
	 * effect reapplied.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// The picked content URI may not be a plain file, so its bytes are streamed into
				// mFileTemp, which the crop screen can open by path.
				case REQUEST_CODE_GALLERY:
					try {
						// Both streams are closed only after a complete copy; an exception
						// anywhere aborts the crop and is only logged.
						InputStream inputStream = getContentResolver()
								.openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
								mFileTemp);
						copyStream(inputStream, fileOutputStream);
						fileOutputStream.close();
						inputStream.close();
						startCropImage();

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case REQUEST_CODE_CROP_IMAGE:
					String path = data.getStringExtra("image-path");
					// A missing image-path extra ends handling without changing the background or
					// calling super.
					if (path == null) {
						return;
					}

					// The cropped image is read back from mFileTemp, the same path handed to the
					// crop screen.
					imageView1.setImageBitmap(BitmapFactory.decodeFile(mFileTemp.getPath()));
					imageView1.setDrawingCacheEnabled(true);
					// Copies the view's drawing cache into its own ARGB_8888 bitmap, so
					// scaleBitmap1 is the cropped image at the view's drawn size, separate from
					// the view's cache.
					scaleBitmap1=imageView1.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

					// The same rule as the asset picker: effect 0 shows the unfiltered pair, and
					// any other effect is recomputed for both layers.
					if (position == 0) {
						imageView1.setImageBitmap(scaleBitmap1);
						ivView.setImageBitmap(scaleBitmap);

					} else {
						EffectTask eff = new EffectTask();
						eff.execute(position);
						if (scaleBitmap1 != null) {
							EffectTask1 eff1 = new EffectTask1();
							eff1.execute(position);
						}
					}
					break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Opens a color picker that starts at white; a chosen color replaces the image background with
	 * a plain color fill.
	 */
	public void colorpicker() {
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, Color.WHITE, new ColorPickerDialog.OnColorSelectedListener() {
			public void onColorSelected(int color) {
				// Clearing scaleBitmap1 makes later effect picks skip EffectTask1, since there is
				// no background bitmap left to filter.
				scaleBitmap1 = null;
				imageView1.setImageBitmap(null);
				imageView1.setBackgroundColor(color);
			}
		});

		colorPickerDialog.show();
	}

	/**
	 * Reads the default display's size in pixels into the width and height fields.
	 */
	private void getScreenResolution(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;

	}

	/**
	 * Asks any app that handles pick for images; the result returns with REQUEST_CODE_GALLERY.
	 */
	private void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent,
				REQUEST_CODE_GALLERY);
	}

	/**
	 * Copies input to output in chunks of up to 1024 bytes until read returns -1. Neither stream
	 * is closed here; callers close both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		// Only the bytesRead bytes of each chunk are written, so a short final read does not add
		// leftover bytes from the buffer.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Starts the crop screen on mFileTemp with a 1:1 aspect and 1080 by 1080 output; its result
	 * returns with REQUEST_CODE_CROP_IMAGE.
	 */
	private void startCropImage() {

		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);

		// Equal aspect values of 2 and 2 give a square crop box.
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);

		intent.putExtra("outputX", 1080);
		intent.putExtra("outputY", 1080);

		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	/**
	 * Handles the four buttons in the settings panel: three open a URL from string resources in a
	 * viewer, and feedback opens the Instabug feedback flow with an email field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFacebookLike:
				String url = getString(R.string.facebook_url);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				break;
			// The rate link is a resource prefix followed by this app's package name.
			case R.id.btnRateApp:
				String url1 = getString(R.string.play_rateapp)
						+ getPackageName();
				Intent i1 = new Intent(Intent.ACTION_VIEW);
				i1.setData(Uri.parse(url1));
				startActivity(i1);
				break;
			// The email field and invalid-email message are set after the feedback flow is
			// started.
			case R.id.btnFeedback:
				Instabug.getInstance().invokeFeedbackProcess();
				Instabug.getInstance().enableEmailField(true, true);
				Instabug.getInstance().setInvalidEmailMessage(
						"Please enter valid emaild");
				break;
			case R.id.btnMoreApp:
				String url2 = getString(R.string.play_moreapp);
				Intent i2 = new Intent(Intent.ACTION_VIEW);
				i2.setData(Uri.parse(url2));
				startActivity(i2);
				break;
			default:
				break;
		}

	}

	/**
	 * Drag, pinch-resize and rotate for the foreground, done by changing its layout margins, size
	 * and rotation. Every event ends by writing layoutParams back to the view and returning true,
	 * so the view receives the rest of the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Changes are made to the view's own LayoutParams and applied again at the end of every
		// event.
		layoutParams = (RelativeLayout.LayoutParams) v
				.getLayoutParams();

		Log.e("", "" + v.getId());
		// Looks the touched view up again by its id; ivView is the only view given this listener.
		ivView = (ImageView) findViewById(v.getId());
		delta_x = 0;
		delta_y = 0;
		// Masking the action lets the second finger's ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

			// Saves the finger's offset from the current margins and the current size, so moves
			// and zooms are measured from this starting state.
			case MotionEvent.ACTION_DOWN:
	               basex = (int) (event.getRawX() - layoutParams.leftMargin);
	               basey = (int) (event.getRawY() - layoutParams.topMargin);
	               if (event.getPointerCount() == 1)
					mode = DRAG;
	               h1 = ivView.getHeight();
	               w1 = ivView.getWidth();
	                if (event.getPointerCount() == 2) {
	                    float x = event.getX(0) - event.getX(1);
	                    float y = event.getY(0) - event.getY(1);
	                    d1 = FloatMath.sqrt(x * x + y * y);
	                    mode = ZOOM;
	                    drotation = rotation(event);
	                }
	                break;

            // A second finger switches to ZOOM and records the starting finger distance and angle.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    d1 = FloatMath.sqrt(x * x + y * y);
                    mode = ZOOM;
                    drotation = rotation(event);
                }
                if (event.getPointerCount() == 1)
					mode = DRAG;
                break;
            // A finger lifting ends the gesture by default; if two pointers are still reported,
            // the zoom base is measured again from their positions.
            case MotionEvent.ACTION_UP:
    			mode = NONE;
                if (event.getPointerCount() == 2) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    d1 = FloatMath.sqrt(x * x + y * y);
                    mode = ZOOM;
                    drotation = rotation(event);
                }
                ivView.invalidate();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				if (event.getPointerCount() == 2) {
					float x = event.getX(0) - event.getX(1);
					float y = event.getY(0) - event.getY(1);
					d1 = FloatMath.sqrt(x * x + y * y);
					mode = ZOOM;
					drotation = rotation(event);
				}
			    ivView.invalidate();
				break;
            // One finger drags and two fingers resize and rotate; both use raw screen coordinates
            // for the drag so moving the view does not change the reference frame.
            case MotionEvent.ACTION_MOVE:
				int x_cord = (int) event.getRawX();
				int y_cord = (int) event.getRawY();
                if (mode == DRAG) {
                    layBg = (RelativeLayout) findViewById(R.id.child);
                    // Keeps at least a third of the view inside the parent. For a view 300 wide in
                    // a parent 1080 wide, leftMargin must stay above -200 and below 980; moves
                    // outside that range are ignored on that axis.
                    if (x_cord - basex > -(ivView.getWidth() * 2 / 3) && x_cord - basex < layBg.getWidth() - ivView.getWidth() / 3) {
                        layoutParams.leftMargin = x_cord - basex;
                    }

                    if (y_cord - basey > -(ivView.getHeight() * 2 / 3) && y_cord - basey < layBg.getHeight() - ivView.getHeight() / 3) {
                        layoutParams.topMargin = y_cord - basey;
                    }

                    // Large negative right and bottom margins keep the RelativeLayout from
                    // squeezing the view when it goes past those edges.
                    layoutParams.rightMargin = -1000;
                    layoutParams.bottomMargin = -1000;


                }

                // The new size is the starting size plus the change in finger distance. With h1 =
                // 400, d1 = 200 and fingers now 300 apart, the height becomes 500, inside the 300
                // to 1000 limits, and the width grows by the same 100 pixels.
                if (event.getPointerCount() == 2 && mode == ZOOM) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
					// This local height hides the field of the same name, which holds the screen
					// height.
					float height = h1
							+ (int) (FloatMath.sqrt(x * x + y * y) - d1);
					// Both limits are exclusive, so a step that would land exactly on 300 or 1000
					// is ignored.
					if (height > size && height < size1) {
						layoutParams.height = h1
								+ (int) (FloatMath.sqrt(x * x + y * y) - d1);
						layoutParams.width = w1
								+ (int) (FloatMath.sqrt(x * x + y * y) - d1);
                    }
                    // The view rotates by the change in finger angle since the zoom began, added
                    // to its current rotation.
                    float d = rotation(event);
                    ivView.setRotation(ivView.getRotation() + d - drotation);

                }

                break;
        }
        // Applied after every action, including those that changed nothing, followed by a redraw.
        ivView.setLayoutParams(layoutParams);
        ivView.invalidate();
        return true;
    }

	/**
	 * Angle in degrees of the line from pointer 0 to pointer 1, in the range -180 to 180 from
	 * atan2. For dx = 100 and dy = 100 it returns 45, and swapping the fingers gives -135.
	 */
	private float rotation(MotionEvent event) {
		delta_x = (event.getX(1) - event.getX(0));
		delta_y = (event.getY(1) - event.getY(0));

		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Runs the selected effect on the unfiltered foreground off the UI thread, then shows the
	 * result in ivView and stores it in bm1, so the sliders adjust the filtered photo.
	 */
	private class EffectTask extends AsyncTask<Integer, Void, Bitmap> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait dialog is shown on the UI thread before the background work starts, and
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(BackgroundActivity.this, null,
					getResources().getString(R.string.please));
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			return getPhotoEffects(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ivView.setImageBitmap(result);
			// Making the result the slider source means later brightness and contrast changes keep
			// the effect.
			bm1 = result;

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Maps list index i to a PhotoEffects call with fixed arguments via case i - 1, so list
		 * item 1 runs case 0. An index with no case, above 41, returns null, which then clears the
		 * view.
		 */
		private Bitmap getPhotoEffects(int i) {
			Bitmap bmp = null;
			PhotoEffects pe = new PhotoEffects();
			// Every case reads scaleBitmap, the unfiltered photo, so picking a new effect replaces
			// the old one instead of stacking on it.
			switch (i - 1) {
				case 0:
					bmp = pe.highContrast(scaleBitmap);
					break;
				case 1:
					bmp = pe.convertToNegative(scaleBitmap);
					break;
				case 2:
					bmp = pe.Sepia(scaleBitmap);
					break;
				case 3:
					bmp = pe.contrastBW(scaleBitmap);
					break;
				case 4:
					bmp = pe.grayScale(scaleBitmap);
					break;
				case 5:
					bmp = pe.hue1(scaleBitmap);
					break;
				case 6:
					bmp = pe.hue2(scaleBitmap);
					break;
				case 7:
					bmp = pe.Aqua(scaleBitmap);
					break;
				case 8:
					bmp = pe.hue3(scaleBitmap);
					break;
				case 9:
					bmp = PhotoEffects.doGamma(scaleBitmap, 0.6, 0.6, 0.6);
					break;
				case 10:
					bmp = PhotoEffects.doGamma(scaleBitmap, 1.8, 1.8, 1.8);
					break;
				case 11:
					bmp = PhotoEffects.doColorFilter(scaleBitmap, 255, 0, 0);
					break;
				case 12:
					bmp = PhotoEffects.doColorFilter(scaleBitmap, 0, 255, 0);
					break;
				case 13:
					bmp = PhotoEffects.doColorFilter(scaleBitmap, 0, 0, 255);
					break;
				case 14:
					bmp = PhotoEffects.doColorFilter(scaleBitmap, 1.5, 1.5, 1.5);
					break;
				case 15:
					bmp = PhotoEffects.doColorFilter(scaleBitmap, 0.5, 0.5, 0.5);
					break;
				case 16:
					bmp = PhotoEffects.createSepiaToningEffect(scaleBitmap, 10,
							10, 9, 0);
					break;
				case 17:
					bmp = PhotoEffects.createSepiaToningEffect(scaleBitmap, 10,
							0, 9, 10);
					break;
				case 18:
					bmp = PhotoEffects.createSepiaToningEffect(scaleBitmap, 10,
							10, 0, 9);
					break;
				case 19:
					bmp = PhotoEffects.decreaseColorDepth(scaleBitmap, 32);
					break;
				case 20:
					bmp = PhotoEffects.decreaseColorDepth(scaleBitmap, 64);
					break;
				case 21:
					bmp = PhotoEffects.decreaseColorDepth(scaleBitmap, 132);
					break;
				case 22:
					bmp = PhotoEffects.createContrast(scaleBitmap, 50);
					break;
				case 23:
					bmp = PhotoEffects.doBrightness(scaleBitmap, 70);
					break;
				case 24:
					bmp = PhotoEffects.doBrightness(scaleBitmap, -70);
					break;
				case 25:
					bmp = PhotoEffects.applyGaussianBlur(scaleBitmap);
					break;
				case 26:
					bmp = PhotoEffects.sharpen(scaleBitmap, 5);
					break;
				case 27:
					bmp = PhotoEffects.applyMeanRemoval(scaleBitmap);
					break;
				case 28:
					bmp = PhotoEffects.smooth(scaleBitmap, 1);
					break;
				case 29:
					bmp = PhotoEffects.emboss(scaleBitmap);
					break;
				case 30:
					bmp = PhotoEffects.engrave(scaleBitmap);
					break;
				case 31:
					bmp = PhotoEffects.boost(scaleBitmap, 1, 1);
					break;
				case 32:
					bmp = PhotoEffects.boost(scaleBitmap, 2, 1);
					break;
				case 33:
					bmp = PhotoEffects.boost(scaleBitmap, 3, 1);
					break;
				case 34:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap,
							Color.CYAN);
					break;
				case 35:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap,
							Color.DKGRAY);
					break;
				case 36:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap,
							Color.GRAY);
					break;
				case 37:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap,
							Color.GREEN);
					break;
				case 38:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap,
							Color.LTGRAY);
					break;
				case 39:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap,
							Color.MAGENTA);
					break;
				case 40:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap,
							Color.RED);
					break;
			}
			// Returns the PhotoEffects result as is; this task does nothing more to it.
			return bmp;
		}

	}

	/**
	 * Same effect table as EffectTask but applied to the background bitmap scaleBitmap1; the
	 * result goes only to the background view and leaves bm1 unchanged.
	 */
	private class EffectTask1 extends AsyncTask<Integer, Void, Bitmap> {
		ProgressDialog progressDialog;

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(BackgroundActivity.this, null,
					getResources().getString(R.string.please));
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			return getPhotoEffects(params[0]);
		}

		/**
		 * Shows the filtered background and dismisses this task's own wait dialog, separate from
		 * EffectTask's.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			 imageView1.setImageBitmap(result);

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Same index mapping as EffectTask's: case i - 1, with null for indexes that have no case.
		 */
		private Bitmap getPhotoEffects(int i) {
			Bitmap bmp = null;
			PhotoEffects pe = new PhotoEffects();
			// Each case starts from scaleBitmap1, the current background before filtering, so
			// repeated picks do not stack effects.
			switch (i - 1) {
				case 0:
					bmp = pe.highContrast(scaleBitmap1);
					break;
				case 1:
					bmp = pe.convertToNegative(scaleBitmap1);
					break;
				case 2:
					bmp = pe.Sepia(scaleBitmap1);
					break;
				case 3:
					bmp = pe.contrastBW(scaleBitmap1);
					break;
				case 4:
					bmp = pe.grayScale(scaleBitmap1);
					break;
				case 5:
					bmp = pe.hue1(scaleBitmap1);
					break;
				case 6:
					bmp = pe.hue2(scaleBitmap1);
					break;
				case 7:
					bmp = pe.Aqua(scaleBitmap1);
					break;
				case 8:
					bmp = pe.hue3(scaleBitmap1);
					break;
				case 9:
					bmp = PhotoEffects.doGamma(scaleBitmap1, 0.6, 0.6, 0.6);
					break;
				case 10:
					bmp = PhotoEffects.doGamma(scaleBitmap1, 1.8, 1.8, 1.8);
					break;
				case 11:
					bmp = PhotoEffects.doColorFilter(scaleBitmap1, 255, 0, 0);
					break;
				case 12:
					bmp = PhotoEffects.doColorFilter(scaleBitmap1, 0, 255, 0);
					break;
				case 13:
					bmp = PhotoEffects.doColorFilter(scaleBitmap1, 0, 0, 255);
					break;
				case 14:
					bmp = PhotoEffects.doColorFilter(scaleBitmap1, 1.5, 1.5, 1.5);
					break;
				case 15:
					bmp = PhotoEffects.doColorFilter(scaleBitmap1, 0.5, 0.5, 0.5);
					break;
				case 16:
					bmp = PhotoEffects.createSepiaToningEffect(scaleBitmap1,
							10, 10, 9, 0);
					break;
				case 17:
					bmp = PhotoEffects.createSepiaToningEffect(scaleBitmap1,
							10, 0, 9, 10);
					break;
				case 18:
					bmp = PhotoEffects.createSepiaToningEffect(scaleBitmap1,
							10, 10, 0, 9);
					break;
				case 19:
					bmp = PhotoEffects.decreaseColorDepth(scaleBitmap1, 32);
					break;
				case 20:
					bmp = PhotoEffects.decreaseColorDepth(scaleBitmap1, 64);
					break;
				case 21:
					bmp = PhotoEffects.decreaseColorDepth(scaleBitmap1, 132);
					break;
				case 22:
					bmp = PhotoEffects.createContrast(scaleBitmap1, 50);
					break;
				case 23:
					bmp = PhotoEffects.doBrightness(scaleBitmap1, 70);
					break;
				case 24:
					bmp = PhotoEffects.doBrightness(scaleBitmap1, -70);
					break;
				case 25:
					bmp = PhotoEffects.applyGaussianBlur(scaleBitmap1);
					break;
				case 26:
					bmp = PhotoEffects.sharpen(scaleBitmap1, 5);
					break;
				case 27:
					bmp = PhotoEffects.applyMeanRemoval(scaleBitmap1);
					break;
				case 28:
					bmp = PhotoEffects.smooth(scaleBitmap1, 1);
					break;
				case 29:
					bmp = PhotoEffects.emboss(scaleBitmap1);
					break;
				case 30:
					bmp = PhotoEffects.engrave(scaleBitmap1);
					break;
				case 31:
					bmp = PhotoEffects.boost(scaleBitmap1, 1, 1);
					break;
				case 32:
					bmp = PhotoEffects.boost(scaleBitmap1, 2, 1);
					break;
				case 33:
					bmp = PhotoEffects.boost(scaleBitmap1, 3, 1);
					break;
				case 34:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap1,
							Color.CYAN);
					break;
				case 35:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap1,
							Color.DKGRAY);
					break;
				case 36:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap1,
							Color.GRAY);
					break;
				case 37:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap1,
							Color.GREEN);
					break;
				case 38:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap1,
							Color.LTGRAY);
					break;
				case 39:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap1,
							Color.MAGENTA);
					break;
				case 40:
					bmp = PhotoEffects.applyShadingFilter(scaleBitmap1,
							Color.RED);
					break;
			}
			return bmp;
		}

	}

	/**
	 * Captures the composed rlTop on the UI thread, writes it as a JPEG into the folder it was
	 * given under external storage, asks the media scanner to index it, and reports success by
	 * whether the file exists.
	 */
	public class SaveImage1 extends AsyncTask<Void, Void, Void> {
		Bitmap bm;
		File file;
		String folder_Name;
		ProgressDialog progressDialog;

		/**
		 * The folder name decides the whole path: only FOLDER_NAME leads to a capture and a file.
		 */
		public SaveImage1(String Folder_Name) {
			this.folder_Name = Folder_Name;
		}

		/**
		 * Drawing must happen here on the UI thread, because views must not be drawn from the
		 * background thread used by doInBackground.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bm != null) {
				bm.recycle();
				bm = null;
			}
			// The capture draws rlTop into a new ARGB bitmap the size of the layout, so it
			// includes whatever rlTop holds.
			if (folder_Name.equals(FOLDER_NAME)) {
				progressDialog = ProgressDialog.show(
						BackgroundActivity.this, getResources()
								.getString(R.string.please),
						getResources().getString(R.string.saving), false);
				rlTop.setDrawingCacheEnabled(true);
				bm = Bitmap.createBitmap(rlTop.getWidth(),rlTop.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bm);
				rlTop.draw(canvas);

	
			} else {
				Toast.makeText(getApplicationContext(), "Saving Error...",Toast.LENGTH_LONG).show();
		
			}

		}

		/**
		 * Writes the captured bitmap off the UI thread. On a write failure it deletes any partial
		 * file and returns early, skipping the media scan.
		 */
		@Override
		protected Void doInBackground(Void... p) {
			if (folder_Name.equals(FOLDER_NAME)) {
				String root = Environment.getExternalStorageDirectory()
						.toString();
				File myDir = new File(root + "/" + FOLDER_NAME);
				if (!myDir.exists()) {
					myDir.mkdirs();
				}

				// Names use the current time in milliseconds, so each save normally gets a new
				// file rather than overwriting the last one.
				String fname = "Photo_Back-" + Calendar.getInstance().getTimeInMillis() + ".jpg";

				file = new File(myDir, fname);

				// Clears a file with the same name, if one exists, before writing.
				if (file.exists())
					file.delete();
				// JPEG at quality 100 drops alpha, so transparent areas of the capture are written
				// without transparency.
				try {
					FileOutputStream out = new FileOutputStream(file);

					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
					return null;
				}

				// The scan broadcast lets gallery apps list the new file without a rescan of the
				// whole storage.
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(file);
				mediaScanIntent.setData(contentUri);
				getApplicationContext().sendBroadcast(mediaScanIntent);

			}
			return null;
		}

		/**
		 * Dismisses the dialog, reports the result and recycles the captured bitmap, which this
		 * task no longer needs.
		 */
		@Override
		protected void onPostExecute(Void p) {
			super.onPostExecute(p);
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if (folder_Name.equals(FOLDER_NAME)) {

				// Success is judged by the file existing, so a failed write that deleted the
				// partial file reports the error text.
				Toast.makeText(BackgroundActivity.this, file.exists() ? getResources().getString(R.string.saveing) : "Saving Error...", Toast.LENGTH_SHORT).show();
			
			}
			bm.recycle();
			bm = null;
		}

	}

	/**
	 * Captures rlTop like SaveImage1, writes it to a fixed share.png in the temp folder, and opens
	 * the system share chooser for it if the file was written.
	 */
	private class ShareImage extends AsyncTask<Void, Void, Void> {
		Bitmap bm;
		File file;
		ProgressDialog progressDialog;

		/**
		 * The wait dialog is shown first, then the layout is drawn into a fresh ARGB bitmap on the
		 * UI thread.
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(BackgroundActivity.this,
					getResources().getString(R.string.please),
					getResources().getString(R.string.sharing), false);
			if (bm != null) {
				bm.recycle();
				bm = null;
			}

			rlTop.setDrawingCacheEnabled(true);
			bm = Bitmap.createBitmap(rlTop.getWidth(),rlTop.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bm);
			rlTop.draw(canvas);
			rlTop.setDrawingCacheEnabled(false);
		}

		/**
		 * Writes the capture as a lossless PNG, which keeps alpha. On failure the partial file is
		 * deleted, and the missing file later stops the chooser from opening.
		 */
		@Override
		protected Void doInBackground(Void... p) {

			String root = Environment.getExternalStorageDirectory()
					.toString();
			File myDir = new File(root + "/" + FOLDER_NAME1);
			if (!myDir.exists()) {
				myDir.mkdirs();
			}

			// A fixed name means each share overwrites the previous file, so only the newest image
			// is kept there.
			String fname = "share.png";

			file = new File(myDir, fname);

			if (file.exists())
				file.delete();

			try {
				FileOutputStream out = new FileOutputStream(file);

				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
			return null;
		}

		/**
		 * Builds an ACTION_SEND intent with a file URI to the PNG and opens the chooser only if
		 * the file exists; the bitmap is recycled either way.
		 */
		@Override
		protected void onPostExecute(Void p) {
			super.onPostExecute(p);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// The MIME type matches the PNG format used in doInBackground.
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"
					+ file.getAbsolutePath()));
			if (file.exists())
				startActivityForResult(Intent.createChooser(share, "Share Image"),
						REQUEST_CODE_SHARE);
			bm.recycle();
			bm = null;
		}
	}
}
