/*
 * A full-screen DialogFragment whose two-page ViewPager builds one TabFragment per page. Each page
 * filters the static tab list into a grid of snapshots, with page 0 for normal tabs and page 1 for
 * private ones. newInstance must run before the dialog is shown, because it fills the static list
 * and the callback that the pages read when their views are created. Grid cells carry their
 * WebFragment as a view tag, so the switch and close listeners can find the tab behind the view
 * that was tapped.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.BrowseTabsCloseListener;
import app.ui.listeners.BrowseTabsNewTabCurrentListener;
import app.ui.listeners.GridTabCloseListener;
import app.ui.listeners.GridTabSwitchListener;
import app.ui.listeners.NewTabClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.utils.Utility;

import java.util.ArrayList;

/**
 * The full-screen tab switcher of packages 2 and 3: page 0 holds the normal tabs and page 1 the
 * private ones, each as a grid of snapshots. The new-tab button opens a tab of the page shown.
 */
public class DialogBrowseTabs extends DialogFragment {

    /**
     * Holds the most recently created instance; each newInstance call replaces it.
     */
    public static DialogBrowseTabs mDialogBrowseTabs;
    /**
     * Static so that TabFragment, a static nested class, can read the tabs without a reference to
     * the dialog.
     */
    public static ArrayList<WebFragment> mArrayWebFragmentsAll = new ArrayList<>();

    public ViewPager vp_pager;
    public IBrowseTabsCallback mOnBrowseTabsCallback;
    /**
     * The page shown first: 0 for normal tabs, 1 for private ones.
     */
    public int mIndex;

    public static DialogBrowseTabs newInstance(ArrayList<WebFragment> arrayWebFragments, IBrowseTabsCallback callback, int nIndex) {
        // Copies the list, so adding or removing tabs in the caller's list later does not change
        // the grid already built.
        mArrayWebFragmentsAll = new ArrayList<>(arrayWebFragments);
        mDialogBrowseTabs = new DialogBrowseTabs();
        mDialogBrowseTabs.mOnBrowseTabsCallback = callback;
        mDialogBrowseTabs.mIndex = nIndex;
        return mDialogBrowseTabs;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_browse_tabs, container, false);
        vp_pager = view.findViewById(R.id.vp_pager);
        vp_pager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), mOnBrowseTabsCallback));
        // Set after the adapter is attached, because the pager needs an adapter before it can move
        // to a page.
        vp_pager.setCurrentItem(mIndex);
        view.findViewById(R.id.tv_tabs_normal).setOnClickListener(v -> vp_pager.setCurrentItem(0));
        view.findViewById(R.id.tv_tabs_private).setOnClickListener(v -> vp_pager.setCurrentItem(1));
        view.findViewById(R.id.img_close).setOnClickListener(new BrowseTabsCloseListener(this));
        view.findViewById(R.id.img_new_tab).setOnClickListener(new BrowseTabsNewTabCurrentListener(this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart because the dialog window exists by then; a layout set only in the
            // inflated view would not make the dialog fill the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public static class TabsPagerAdapter extends FragmentPagerAdapter {
        public final IBrowseTabsCallback mOnBrowseTabsCallback;

        public TabsPagerAdapter(FragmentManager manager, IBrowseTabsCallback callback) {
            // Only the page on screen is resumed; the other page is created but held in a started
            // state.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mOnBrowseTabsCallback = callback;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The position doubles as the private flag, so page 1 lists private tabs.
            return TabFragment.newInstance(position, mOnBrowseTabsCallback);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * One page: the tabs whose private mode matches the page. The private page, while empty,
     * offers a button that opens a private tab.
     */
    public static class TabFragment extends Fragment {
        public IBrowseTabsCallback mOnBrowseTabsCallback;
        public int mPrivateBrowse;

        public static TabFragment newInstance(int privateBrowse, IBrowseTabsCallback callback) {
            TabFragment fragment = new TabFragment();
            fragment.mPrivateBrowse = privateBrowse;
            fragment.mOnBrowseTabsCallback = callback;
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_browse_tab, container, false);
            ArrayList<WebFragment> arrayWebFragment = new ArrayList<>();
            for (WebFragment webFragment : mArrayWebFragmentsAll) {
                // A tab joins this page when its private mode equals (page == 1).
                if (webFragment.isPrivateMode() == (mPrivateBrowse == 1)) {
                    arrayWebFragment.add(webFragment);
                }
            }
            GridView gv_tabs = view.findViewById(R.id.gv_tabs);
            gv_tabs.setAdapter(new GridViewTabsAdapter(getActivity(), arrayWebFragment, mOnBrowseTabsCallback));
            TextView tv_new_tab = view.findViewById(R.id.tv_new_tab);
            // Shown only on the private page while it has no tabs. The normal page relies on the
            // dialog's own new-tab button.
            tv_new_tab.setVisibility(mPrivateBrowse == 1 && arrayWebFragment.isEmpty() ? View.VISIBLE : View.GONE);
            tv_new_tab.setOnClickListener(new NewTabClickListener(this));
            return view;
        }
    }

    public static class GridViewTabsAdapter extends BaseAdapter {
        public final Context mCtx;
        public final ArrayList<WebFragment> mArrayWebFragment;
        public final IBrowseTabsCallback mOnBrowseTabsCallback;

        public GridViewTabsAdapter(Context context, ArrayList<WebFragment> arrayWebFragment, IBrowseTabsCallback callback) {
            mCtx = context;
            mArrayWebFragment = arrayWebFragment;
            mOnBrowseTabsCallback = callback;
        }

        @Override
        public int getCount() {
            return mArrayWebFragment.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayWebFragment.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field and tag below is set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_grid_tab, parent, false);
            }
            WebFragment webFragment = mArrayWebFragment.get(position);
            // The title falls back from the home label to the page title, then to the current URL,
            // and finally to "" when the URL is null.
            String szTitle = webFragment.isHome() ? mCtx.getString(R.string.browser_home) : webFragment.getWebTitle();
            if (Utility.isNullOrEmpty(szTitle)) {
                szTitle = Utility.getSafeString(webFragment.getCurrentUrl());
            }
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(szTitle);
            ((ImageView) convertView.findViewById(R.id.img_thumb)).setImageBitmap(webFragment.getScreenShotThumb());
            View ll_container = convertView.findViewById(R.id.ll_container);
            // The tag is refreshed on each bind, so a recycled cell never points at the tab it
            // showed before.
            ll_container.setTag(webFragment);
            ll_container.setOnClickListener(new GridTabSwitchListener(this));
            View img_close = convertView.findViewById(R.id.img_close);
            img_close.setTag(webFragment);
            img_close.setOnClickListener(new GridTabCloseListener(this));
            return convertView;
        }
    }
}
