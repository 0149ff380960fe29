/*
 * Shows a dropdown from popup_like_browse_history and refills its list each time refreshData runs.
 * showDialogView must run first, because it creates tv_key and mAdapter, which refreshData uses.
 * Each refresh reads every BrowseHistory row through DbHelper and keeps those whose url or name
 * contains the key. A tap on a row goes through HistoryAdapterClickListener, which holds the
 * adapter; the adapter holds this popup, whose newTab opens the URL.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.HistoryAdapterClickListener;
import app.ui.listeners.HistorySearchListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseNewAdapter;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.vo.BrowseHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions under the URL bar while the user types: a row that searches the typed words, then
 * the visited pages whose title or URL contains them. Either one opens in a new tab.
 */
public class PopupLikeBrowseHistory extends BasePopupView {

    /**
     * Shows the key as typed, before trimming or lower-casing.
     */
    public TextView tv_key;
    public HistoryAdapter mAdapter;

    public PopupLikeBrowseHistory(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_like_browse_history, null);
    }

    /**
     * Drops down under the anchor without taking focus, so typing goes on in the URL bar.
     */
    @Override
    public void showDialogView(View anchor) {
        // This builds its own window and does not call the base method, so every call replaces
        // mView, mPopWindow, tv_key and mAdapter.
        mView = getView();
        // The last argument, false, keeps the window unfocusable, so key events keep going to the
        // URL bar.
        mPopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // INPUT_METHOD_NEEDED lets the window work together with the soft keyboard that the URL
        // bar keeps open.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setOutsideTouchable(true);
        tv_key = mView.findViewById(R.id.tv_key);
        mView.findViewById(R.id.ll_search).setOnClickListener(new HistorySearchListener(this));
        ListView lv_history = mView.findViewById(R.id.lv_history);
        mAdapter = new HistoryAdapter(this);
        lv_history.setAdapter(mAdapter);
        mPopWindow.showAsDropDown(anchor);
    }

    public void refreshData(String szKey) {
        tv_key.setText(szKey);
        String szLowerKey = Utility.getSafeString(szKey).trim().toLowerCase(Locale.ROOT);
        ArrayList<BrowseHistory> arrayMatched = new ArrayList<>();
        // The filter keeps the order in which getList returns rows for "time" and true.
        List<?> arrayAll = DbHelper.getList(BrowseHistory.class, "time", true);
        // A null list leaves arrayMatched empty, so the dropdown is cleared rather than left
        // stale.
        if (arrayAll != null) {
            for (Object item : arrayAll) {
                BrowseHistory history = (BrowseHistory) item;
                if (Utility.getSafeString(history.url).toLowerCase(Locale.ROOT).contains(szLowerKey)
                        || Utility.getSafeString(history.name).toLowerCase(Locale.ROOT).contains(szLowerKey)) {
                    arrayMatched.add(history);
                }
            }
        }
        // The list is replaced, not edited, and then the ListView is told to redraw.
        mAdapter.mArrayHistory = arrayMatched;
        mAdapter.notifyDataSetChanged();
    }

    public void newTab(String szUrl) {
        // With any other context the call does nothing.
        if (mCtx instanceof NewMainActivity) {
            ((NewMainActivity) mCtx).newWebTab(szUrl);
        }
    }

    /**
     * A static class, so it holds the popup through an explicit field instead of an implicit outer
     * reference.
     */
    public static class HistoryAdapter extends BaseNewAdapter {
        public final PopupLikeBrowseHistory popup;
        public ArrayList<BrowseHistory> mArrayHistory = new ArrayList<>();

        public HistoryAdapter(PopupLikeBrowseHistory popup) {
            this.popup = popup;
            // Gives the base adapter an inflater from the popup's context before any row is built.
            setInflater(popup.mCtx);
        }

        @Override
        public int getCount() {
            return mArrayHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow a row from one refresh to the
            // next.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is; a layout is inflated only when none is passed
                // in.
                convertView = getView(R.layout.item_like_browse_history);
            }
            BrowseHistory history = mArrayHistory.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(history.name);
            ((TextView) convertView.findViewById(R.id.tv_url)).setText(history.url);
            // The row's BrowseHistory rides on the view's tag. The listener is given only the
            // adapter, so the tag is what tells it which row was tapped.
            convertView.setTag(history);
            // A new listener is set on every bind, replacing the one a recycled row carried.
            convertView.setOnClickListener(new HistoryAdapterClickListener(this));
            return convertView;
        }
    }
}
