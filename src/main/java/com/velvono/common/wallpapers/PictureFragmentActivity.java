package com.velvono.common.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.R;
import com.velvono.common.ui.NewsInfo;
import com.velvono.common.utils.BitmapToolkit;
import com.velvono.common.utils.MultiTaskMng;
import com.velvono.common.utils.Utils;

import java.util.Vector;

/**
 * Picture viewer over each entry's mIcon, one page per entry.
 */
public class PictureFragmentActivity extends AbsActivity {
	private static Vector<NewsInfo> mInfos;

	public static void viewActivity(Context ctx, Vector<NewsInfo> infos) {
		mInfos = infos;
		viewActivity(ctx, PictureFragmentActivity.class);
	}

	/**
	 * Shows the image at url (kept in the cache folder once fetched) unless the view has been
	 * given another url meanwhile.
	 */
	public static void showImage(final ImageView img, final String url) {
		img.setImageBitmap(null);
		img.setTag(url);
		if (!Utils.exist(url)) {
			return;
		}
		final Activity act = (Activity) img.getContext();
		MultiTaskMng.execute(new MultiTaskMng.IdentityTask(url) {
			@Override
			public void run() {
				final Bitmap bmp = new BitmapToolkit(act.getCacheDir().getPath(), url, BitmapToolkit.calculateMd5(url), "").loadBitmapNetOrLocal();
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (url.equals(img.getTag())) {
							img.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (finishWithout(mInfos)) {
			return;
		}
		setContentView(R.layout.abs_fragment);
		final TextView title = (TextView) findViewById(R.id.txt_title);
		final Vector<NewsInfo> infos = mInfos;
		Utils.setGone(title, false);
		ViewPager pager = new ViewPager(this);
		((ViewGroup) findViewById(R.id.contain_fragment)).addView(pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return infos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(mThis);
				showImage(img, infos.get(position).mIcon);
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				title.setText(infos.get(position).mName + " " + (position + 1) + "/" + getCount());
			}
		});
	}
}
