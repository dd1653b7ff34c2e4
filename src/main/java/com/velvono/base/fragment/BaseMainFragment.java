/*
 * Tabbed pager: onCreateView adds one button per title and a ViewPager whose adapter asks the
 * subclass for each page's fragment, records it by title and reports each newly shown page through
 * onFragmentSelect. Subclasses must fill mTitles before the view is made, because both the tab row
 * and the page count are read from it. mCurrentItem outlives the view: setCurrentItem stores it
 * even when there is no pager yet, and onCreateView moves the new pager to it.
 */
package com.velvono.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentAdder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvono.common.R;

import java.util.HashMap;

/**
 * Tabs over a pager: one page per mTitles entry, each page's fragment from getFragment.
 */
public abstract class BaseMainFragment extends Fragment {
    /**
     * Empty by default, so a subclass that never sets titles gets no tabs and no pages.
     */
    protected String[] mTitles = new String[0];
    /**
     * Passed to the pager; pages farther than this from the current one may be destroyed and made
     * again later.
     */
    protected int mOffscreenPageLimit = 1;
    public int mCurrentItem;
    private ViewPager mPager;
    /**
     * Keyed by title, so two tabs with the same title share one entry and the fragment made last
     * wins.
     */
    private final HashMap<String, Fragment> mFragmentMap = new HashMap<String, Fragment>();

    protected abstract Fragment getFragment(int pos);

    /**
     * Called with the page that becomes the one showing, the first page included.
     */
    protected void onFragmentSelect(int page, Fragment fragment) {
        mCurrentItem = page;
    }

    /**
     * The fragment made for that tab title, or null before it is made.
     */
    protected Fragment getFragmentFromMap(String title) {
        return mFragmentMap.get(title);
    }

    public void setCurrentItem(int item) {
        mCurrentItem = item;
        if (mPager != null) {
            mPager.setCurrentItem(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        LinearLayout tabs = (LinearLayout) view.findViewById(R.id.layout_tabs);
        for (int i = 0; i < mTitles.length; i++) {
            final int index = i;
            Button tab = new Button(getActivity());
            tab.setText(mTitles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            tabs.addView(tab);
        }
        mPager = (ViewPager) view.findViewById(R.id.view_pager);
        mPager.setOffscreenPageLimit(mOffscreenPageLimit);
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            private Object mPrimary;

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = getFragment(position);
                // Recorded here because instantiateItem calls getItem directly when it first adds
                // a page.
                mFragmentMap.put(mTitles[position], fragment);
                return fragment;
            }

            /**
             * The page is added first under the adapter's own tag, so the adapter finds it.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FragmentManager fm = getChildFragmentManager();
                // The same tag scheme FragmentPagerAdapter uses for a page, e.g. container id 7
                // and position 2 give "android:switcher:7:2", so super.instantiateItem finds this
                // fragment instead of making another through getItem.
                String tag = "android:switcher:" + container.getId() + ":" + position;
                if (fm.findFragmentByTag(tag) == null) {
                    // Committed at once so the fragment can be found by tag before super runs; the
                    // state-loss variant lets this run even after state is saved.
                    FragmentAdder.add(fm.beginTransaction(), container.getId(), getItem(position), tag).commitNowAllowingStateLoss();
                }
                return super.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // setPrimaryItem runs on every layout pass, so comparing with the last object
                // reports each page change only once.
                if (object != mPrimary) {
                    mPrimary = object;
                    onFragmentSelect(position, (Fragment) object);
                }
            }
        });
        // Moves the new pager to the page that setCurrentItem stored, even one stored before this
        // view existed.
        mPager.setCurrentItem(mCurrentItem);
        return view;
    }
}
