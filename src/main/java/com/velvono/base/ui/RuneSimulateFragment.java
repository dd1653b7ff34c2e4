/*
 * Three colour buttons each switch the grid to that colour's runes from DataParse's rune manager,
 * and each rune tap adds that rune's merged properties to mPicked. After every tap, the picked
 * names and the value text are redrawn; the text comes from the item manager's PropPriceMgr with a
 * price of 0.
 */
package com.velvono.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.abs.data.AbsDataParse;
import com.velvono.abs.data.AbsPersonAdapter;
import com.velvono.abs.data.AbsPersonInfo;
import com.velvono.abs.data.PropMgr;
import com.velvono.common.R;
import com.velvono.pokemongo.data.DataParse;
import com.velvono.pokemongo.data.Rune;

/**
 * Rune simulator: picks runes by colour group and shows their merged properties and price value.
 */
public class RuneSimulateFragment extends Fragment {
    /**
     * Optional; when it is null the header shows only the simulator title, otherwise the person's
     * name comes first.
     */
    public AbsPersonInfo mPerson;
    /**
     * Grows with each tap for the fragment's life; switching colour keeps earlier picks.
     */
    private PropMgr mPicked = new PropMgr();
    private String mPickedNames = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.simulate, container, false);
        final AbsDataParse parse = DataParse.instance(getActivity());
        ((TextView) view.findViewById(R.id.text_header)).setText((mPerson == null ? "" : mPerson.mName + " ") + "符文模拟");
        final GridView grid = (GridView) view.findViewById(R.id.grid_rune);
        String[] groups = { "红色", "蓝色", "绿色" };
        // Same order as groups, so icon i goes on group i's button.
        int[] icons = { R.drawable.icon_rune_red, R.drawable.icon_rune_blue, R.drawable.icon_rune_green };
        for (int i = 0; i < groups.length; i++) {
            final String group = groups[i];
            Button btn = new Button(getActivity());
            btn.setText(group);
            btn.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new adapter on each click; until a colour is chosen, no adapter is set on
                    // the grid here.
                    AbsPersonAdapter adapter = new AbsPersonAdapter(getActivity());
                    adapter.setLayoutID(R.layout.rune_item);
                    adapter.addItems(parse.mRuneMgr.getAll(group));
                    grid.setAdapter(adapter);
                }
            });
            ((LinearLayout) view.findViewById(R.id.layout_group)).addView(btn);
        }
        // A click on a rune of the group adds it to the picked ones.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Rune rune = (Rune) parent.getItemAtPosition(position);
                mPicked.add(rune.mPropCommonMgr.getMergedProps());
                mPickedNames += " " + rune.mName;
                ((TextView) view.findViewById(R.id.txt_des)).setText("已选:" + mPickedNames);
                // The price passed is 0, whereas the equipment simulator passes its summed item
                // prices.
                String content = parse.mItemMgr.getPropPriceMgr().getContent(mPicked.getMergedProps(), 0, false);
                ((TextView) view.findViewById(R.id.txt_price_rate)).setText(Html.fromHtml(content));
            }
        });
        return view;
    }
}
