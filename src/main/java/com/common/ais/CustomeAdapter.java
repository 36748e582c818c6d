/*
 * Adapts an array of asset file names into rows of the custom_view layout, each row's image loaded
 * from the effectiveness asset folder by the shared ImageLoader with the supplied options. getView
 * inflates a row per call, starts the asynchronous load, and gives the image a white background
 * when the position equals BackgroundActivity.position1. It relies on ImageLoader having been
 * initialized beforehand.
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

public class CustomeAdapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;

	Context context;
	static public int Selected_frame;

	String[] values;
	String imageUri;
	DisplayImageOptions options;

	public CustomeAdapter(Context context, String[] values, DisplayImageOptions options) {
		super(context, R.layout.custom_view, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
		this.values =values;
		this.options = options;
	}

	private static class Holder {

		public ImageView ivStickerListItem;

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled views are not reused; each call inflates with the parent's layout params but
		// leaves attachment to the list.
		final View rowView = mInflater.inflate(R.layout.custom_view, parent, false);

		Holder holder = new Holder();

		holder.ivStickerListItem = (ImageView) rowView
				.findViewById(R.id.ivStickerListItem1);
		// Empties the image first so nothing stale shows before loading completes.
		holder.ivStickerListItem.setImageBitmap(null);
		rowView.setTag(holder);

        imageUri = "assets://effectiveness/" + values[position];
		ImageLoader.getInstance().displayImage(imageUri, holder.ivStickerListItem, options);
		

		// Highlight the currently selected item
		if (position == BackgroundActivity.position1)
			holder.ivStickerListItem.setBackgroundColor(Color
					.parseColor("#ffffff"));


		return rowView;

	}
}
