/*
 * Shows a four-action menu over one browse history row. showDialogView opens the base popup, lets
 * a tap on its root close it, and places it at the row. It then binds new tab, copy, share and
 * delete to listeners that each hold this popup and the history item. Only new tab and delete also
 * get the caller's callback, matching the interface's two methods.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.BrowseHistoryCopyListener;
import app.ui.listeners.BrowseHistoryDeleteListener;
import app.ui.listeners.BrowseHistoryNewTabListener;
import app.ui.listeners.BrowseHistoryShareListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.vo.BrowseHistory;

/**
 * Per-row menu of the browse history: new tab, copy, share, delete.
 */
public class PopupBrowseHistoryMenu extends BasePopupView {

    public interface IOnPopupBrowseHistoryMenuCallback {
        void onNewTab(BrowseHistory history);

        void onDelete(BrowseHistory history);
    }

    public PopupBrowseHistoryMenu(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_browse_history_menu, null);
    }

    public void showDialogView(View anchor, View itemView, BrowseHistory history, IOnPopupBrowseHistoryMenuCallback callback) {
        super.showDialogView(anchor);
        // mView is used unchecked, so the base popup must have created it.
        mView.setOnClickListener(v -> dismiss());

        placeAtRow(itemView);

        TextView tv_new_tab = mView.findViewById(R.id.tv_new_tab);
        tv_new_tab.setOnClickListener(new BrowseHistoryNewTabListener(this, callback, history));
        TextView tv_copy = mView.findViewById(R.id.tv_copy);
        // Copy and share take no callback, so the list's owner is not told about them.
        tv_copy.setOnClickListener(new BrowseHistoryCopyListener(this, history));
        TextView tv_share = mView.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new BrowseHistoryShareListener(this, history));
        TextView tv_delete = mView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new BrowseHistoryDeleteListener(this, history, callback));
    }
}
