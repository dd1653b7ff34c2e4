/*
 * Grid adapter for records. addItems appends records to its own list. Each cell is inflated from
 * mLayoutID, which is person_item unless changed, and filled with the record's avatar and name.
 * setonItemClick makes a tap open that record's detail.
 */
package com.velvono.abs.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsPerson;
import com.velvono.common.R;

import java.util.Vector;

/**
 * Grid cells of records: avatar and name.
 */
public class AbsPersonAdapter extends BaseAdapter {
	private final Activity mAct;
	private int mLayoutID = R.layout.person_item;
	/**
	 * The adapter's own list: addItems only appends, so adding the same records twice lists them
	 * twice.
	 */
	private final Vector<AbsPerson> mItems = new Vector<AbsPerson>();

	public AbsPersonAdapter(Activity act) {
		mAct = act;
	}

	public void setLayoutID(int layoutID) {
		mLayoutID = layoutID;
	}

	public void addItems(Vector<? extends AbsPerson> items) {
		mItems.addAll(items);
	}

	/**
	 * A click opens the record's detail.
	 */
	public void setonItemClick(GridView grid, final Activity act) {
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes this adapter's list, so the grid must be backed by this
				// adapter.
				getItem(position).viewDetail(act);
			}
		});
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public AbsPerson getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are refilled as they are. Any layout that is set must contain img_avatar
		// and txt_name, or the lookups below fail.
		View v = convertView != null ? convertView : mAct.getLayoutInflater().inflate(mLayoutID, parent, false);
		AbsPerson p = getItem(position);
		((ImageView) v.findViewById(R.id.img_avatar)).setImageBitmap(p.getAvatar(mAct));
		((TextView) v.findViewById(R.id.txt_name)).setText(p.mName);
		return v;
	}
}
