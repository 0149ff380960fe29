/*
 * Shows the open browser tabs in a ListView inside a popup and wires the controls around it. The
 * constructor keeps the caller's WebFragment list by reference, and the adapter reads its size and
 * items at each draw. showDialogView stores the callback first, opens the base popup, builds the
 * adapter and binds each control to a listener. Only the navigation and new-tab listeners get the
 * callback directly.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.BrowseTabSwitchListener;
import app.ui.listeners.BrowseTabsBackListener;
import app.ui.listeners.BrowseTabsCancelListener;
import app.ui.listeners.BrowseTabsCloseAdapterListener;
import app.ui.listeners.BrowseTabsCloseAllListener;
import app.ui.listeners.BrowseTabsDismissListener;
import app.ui.listeners.BrowseTabsForwardListener;
import app.ui.listeners.BrowseTabsHomeListener;
import app.ui.listeners.BrowseTabsNewTabListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseNewAdapter;
import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.utils.Utility;

import java.util.ArrayList;

/**
 * The tab switcher: one row per open tab (tap switches, x closes), close the others, a new tab,
 * and back/forward/home for the current tab. The list is the activity's own, so closing a tab
 * through the callback shows at the next redraw.
 */
public class PopupBrowseTabs extends BasePopupView {

    /**
     * Shared with the caller, not copied; the adapter counts and indexes it live.
     */
    public ArrayList<WebFragment> mArrayWebFragments;
    /**
     * Set before super.showDialogView, so the callback is already stored when the popup appears.
     */
    public IBrowseTabsCallback mPopupBrowseTabsCallback;
    /**
     * Rebuilt on each showing; listeners that hold the popup can reach it from here.
     */
    public BrowseTabsAdapter mAdapterBrowse;

    public PopupBrowseTabs(Context context, ArrayList<WebFragment> arrayWebFragments) {
        super(context);
        mArrayWebFragments = arrayWebFragments;
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_browse_tabs, null);
    }

    public void showDialogView(View anchor, IBrowseTabsCallback callback) {
        mPopupBrowseTabsCallback = callback;
        super.showDialogView(anchor);
        mView.setOnClickListener(new BrowseTabsDismissListener(this));
        ListView lv_tabs = mView.findViewById(R.id.lv_tabs);
        mAdapterBrowse = new BrowseTabsAdapter(this);
        lv_tabs.setAdapter(mAdapterBrowse);
        // Close all, cancel and the backdrop tap get only this popup. The other four controls also
        // get the callback.
        mView.findViewById(R.id.tv_close_all).setOnClickListener(new BrowseTabsCloseAllListener(this));
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new BrowseTabsCancelListener(this));
        mView.findViewById(R.id.img_new_tab).setOnClickListener(new BrowseTabsNewTabListener(this, callback));
        mView.findViewById(R.id.img_tab_back).setOnClickListener(new BrowseTabsBackListener(this, callback));
        mView.findViewById(R.id.img_tab_forward).setOnClickListener(new BrowseTabsForwardListener(this, callback));
        mView.findViewById(R.id.img_tab_home).setOnClickListener(new BrowseTabsHomeListener(this, callback));
    }

    public static class BrowseTabsAdapter extends BaseNewAdapter {
        public final PopupBrowseTabs popup;

        public BrowseTabsAdapter(PopupBrowseTabs popup) {
            this.popup = popup;
            setInflater(popup.mCtx);
        }

        @Override
        public int getCount() {
            return popup.mArrayWebFragments.size();
        }

        @Override
        public Object getItem(int position) {
            return popup.mArrayWebFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id moves to another tab once an earlier tab is
            // removed.
            return position;
        }

        /**
         * The last tab has no close button: at least one tab stays open.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. Everything below is set again, so no value from
            // the old tab remains.
            if (convertView == null) {
                convertView = getView(R.layout.item_browse_tabs);
            }
            WebFragment webFragment = popup.mArrayWebFragments.get(position);
            // The home page shows a fixed string, and other tabs show their web title. When that
            // title is null or empty, the current URL is shown after getSafeString, so a page that
            // gave no title is listed by its address.
            String szTitle = webFragment.isHome() ? mCtx.getString(R.string.browser_home) : webFragment.getWebTitle();
            if (Utility.isNullOrEmpty(szTitle)) {
                szTitle = Utility.getSafeString(webFragment.getCurrentUrl());
            }
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(szTitle);
            View ll_container = convertView.findViewById(R.id.ll_container);
            // The row and the close icon both carry the fragment as a tag, which tells the shared
            // listener types which tab was hit.
            ll_container.setTag(webFragment);
            ll_container.setOnClickListener(new BrowseTabSwitchListener(this));
            // The fragment that is currently visible is drawn as selected.
            ll_container.setSelected(webFragment.isVisible());
            ImageView img_close = convertView.findViewById(R.id.img_close);
            img_close.setTag(webFragment);
            img_close.setOnClickListener(new BrowseTabsCloseAdapterListener(this));
            // getCount reads the live list. With tabs [A, B], both rows show a close icon. After B
            // is closed and the list redrawn, A's icon becomes GONE.
            img_close.setVisibility(getCount() > 1 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
