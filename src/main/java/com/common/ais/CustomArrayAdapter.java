/*
 * Supplies list rows, one per asset file name, each showing that file's image loaded by the shared
 * ImageLoader from the effects asset folder using the given display options. Each getView inflates
 * a new row, starts the asynchronous image load, and paints the row's image background white when
 * its position equals BackgroundActivity.position. ImageLoader must be initialized before rows are
 * requested.
 */
package com.common.ais;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bribedor.eraseme.BackgroundActivity;
import com.bribedor.eraseme.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomArrayAdapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;

	Context context;
	static public int Selected_frame;

	String[] values;
	String imageUri;
	DisplayImageOptions options;

	public CustomArrayAdapter(Context context, String[] values, DisplayImageOptions options) {
		super(context, R.layout.custom_data_view, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
		this.values = values;
		this.options = options;
	}

	private static class Holder {

		public ImageView ivStickerListItem;

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so a new row is inflated on every call. Passing false applies
		// the parent's layout params without attaching the row.
		final View rowView = mInflater.inflate(R.layout.custom_data_view, parent, false);

		Holder holder = new Holder();

		holder.ivStickerListItem = (ImageView) rowView
				.findViewById(R.id.ivStickerListItem);
		// Clears any bitmap before the asynchronous load fills the view.
		holder.ivStickerListItem.setImageBitmap(null);
		rowView.setTag(holder);

		imageUri = "assets://effects/" + values[position];
		ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem, options);

		// Highlight the currently selected item
		if (position == BackgroundActivity.position)
			holder.ivStickerListItem.setBackgroundColor(Color
					.parseColor("#ffffff"));

		return rowView;

	}
}
