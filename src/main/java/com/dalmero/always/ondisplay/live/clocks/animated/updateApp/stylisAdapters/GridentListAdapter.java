/*
 * Fills a list with one row per gradient drawable from the shared ConstantsAll.listGraidents
 * array, and each row shows its drawable in a rounded image. The row whose position equals the
 * static ConstantsAll.selectedGraident gets the selected background. When that index changes, a
 * notifyDataSetChanged call rebuilds the rows so the highlight moves.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylisAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.jackandphantom.circularimageview.RoundedImage;
import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

public class GridentListAdapter extends BaseAdapter {

	private Context context;

	CustomizeSharedPreference sharedPreference_obj;

	public GridentListAdapter(Context context) {
		this.context = context;
		sharedPreference_obj = new CustomizeSharedPreference(context);
	}

	/**
	 * This field holds a reference to the shared array, not a copy, so getCount and getView follow
	 * that array's entries; position 3 shows listGraidents[3].
	 */
	private Integer[] listGraidents = ConstantsAll.listGraidents;

	@Override
	public int getCount() {
		return listGraidents.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself is the item; callers index listGraidents with it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call instead of reusing convertView, so a row that is
		// not selected never keeps an earlier highlight background.
		View view = inflater.inflate(R.layout.content_grident_item, null);
		RoundedImage roundedImage = view
				.findViewById(R.id.img_grident);
		RelativeLayout main = view
				.findViewById(R.id.rel_grident_sel);
		// Highlight the currently selected gradient
		if (position == ConstantsAll.selectedGraident) {
			main.setBackgroundResource(R.drawable.btn_seleected);
		}
		roundedImage.setImageResource(listGraidents[position]);

		return view;
	}

}
