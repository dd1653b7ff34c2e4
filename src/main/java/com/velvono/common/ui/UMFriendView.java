package com.velvono.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.JsonUtils;
import com.velvono.common.utils.RunnableBundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Vector;

/**
 * Community "find friends" forms. Published entries are kept in the settings under KEY_PUBLISHED.
 */
public class UMFriendView {
	public static final String KEY_PUBLISHED = "um_published";

	/**
	 * A field with a label is a select field: a click runs onSelect. On send, the values go to
	 * onDone by key.
	 */
	public static void publish(final Context ctx, final Vector<PublishFriendView.PublishInfo> infos, String title,
			final SearchFeature.onSelectClick onSelect, final RunnableBundle onDone) {
		final SearchFeature feature = new SearchFeature();
		final LinearLayout form = new LinearLayout(ctx);
		form.setOrientation(LinearLayout.VERTICAL);
		feature.mForm = form;
		for (PublishFriendView.PublishInfo info : infos) {
			TextView field = new EditText(ctx);
			field.setHint(info.mHint);
			if (info.mLabel != null) {
				TextView label = new TextView(ctx);
				label.setText(info.mLabel);
				form.addView(label);
				field = new Button(ctx);
				field.setText(info.mValue);
				field.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onSelect.onSelectClick(feature);
					}
				});
			}
			field.setTag(info.mKey);
			form.addView(field);
		}
		new AlertDialog.Builder(ctx).setTitle(title).setView(form).setPositiveButton("发布", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle b = new Bundle();
				JSONObject entry = new JSONObject();
				for (PublishFriendView.PublishInfo info : infos) {
					String value = ((TextView) form.findViewWithTag(info.mKey)).getText().toString();
					b.putString(info.mKey, value);
					JsonUtils.replace(entry, info.mKey, value);
				}
				ConfigHelper config = ConfigHelper.GetInstance(ctx);
				JSONArray all = JsonUtils.array(config.loadKey(KEY_PUBLISHED));
				config.saveKey(KEY_PUBLISHED, (all == null ? new JSONArray() : all).put(entry).toString());
				config.commit();
				onDone.run(b);
			}
		}).show();
	}

	/**
	 * Offers the choices; the chosen one becomes the value of that field.
	 */
	public static void showPublishSelect(Context ctx, final SearchFeature info, final String field, final String[] choices, String title) {
		new AlertDialog.Builder(ctx).setTitle(title).setItems(choices, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((TextView) info.mForm.findViewWithTag(field)).setText(choices[which]);
			}
		}).show();
	}
}
