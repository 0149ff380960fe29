/*
 * Builds the browser's more menu from popup_home_more and wires each row to a listener class from
 * app.ui.listeners, handing each one this popup. The caller's callback goes only to the new-tab
 * and add-bookmark listeners, and the share listener gets the text to send.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.HomeMoreAddBookmarkListener;
import app.ui.listeners.HomeMoreBookmarksListener;
import app.ui.listeners.HomeMoreCloseListener;
import app.ui.listeners.HomeMoreHistoryListener;
import app.ui.listeners.HomeMoreNewTabListener;
import app.ui.listeners.HomeMoreSettingsListener;
import app.ui.listeners.HomeMoreShareListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * The browser's "more" menu: new tab, bookmark this page, bookmarks, history, settings, share.
 * On the home page there is no page to bookmark, so that item is hidden.
 */
public class PopupHomeMore extends BasePopupView {

    public interface IPopupHomeMoreCallback {
        void onNewTabs();

        void onAddBookmarkClicked();
    }

    /**
     * Public so the listeners that hold this popup can read which kind of page the menu was opened
     * for.
     */
    public boolean mIsHome;

    public PopupHomeMore(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated with no parent, so the root's layout_* attributes have no parent to apply
        // against.
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_home_more, null);
    }

    public void showDialogView(View anchor, boolean isHome, String shareText, IPopupHomeMoreCallback callback) {
        // Stored before the view is shown and wired, so the field always matches the menu built
        // below.
        mIsHome = isHome;
        super.showDialogView(anchor);
        // The root view gets its own listener, and the rows below set their own, so a tap on a row
        // is handled by that row's listener.
        mView.setOnClickListener(new HomeMoreCloseListener(this));
        mView.findViewById(R.id.ll_new_tab).setOnClickListener(new HomeMoreNewTabListener(this, callback));
        View ll_add_bookmark = mView.findViewById(R.id.ll_add_bookmark);
        // GONE rather than INVISIBLE, so on the home page the row takes no space; its listener is
        // still attached below.
        ll_add_bookmark.setVisibility(isHome ? View.GONE : View.VISIBLE);
        ll_add_bookmark.setOnClickListener(new HomeMoreAddBookmarkListener(this, callback));
        mView.findViewById(R.id.ll_bookmarks).setOnClickListener(new HomeMoreBookmarksListener(this));
        mView.findViewById(R.id.ll_history).setOnClickListener(new HomeMoreHistoryListener(this));
        mView.findViewById(R.id.ll_settings).setOnClickListener(new HomeMoreSettingsListener(this));
        // shareText is captured per call, so each showing shares the text given for that page.
        mView.findViewById(R.id.ll_share).setOnClickListener(new HomeMoreShareListener(this, shareText));
    }
}
