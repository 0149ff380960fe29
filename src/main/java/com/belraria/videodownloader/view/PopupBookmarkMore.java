/*
 * Shows a small edit/delete menu over one bookmark row. showDialogView opens the base popup, makes
 * a tap on its root dismiss it, places it at the row, and gives each button a listener that
 * carries the bookmark and the caller's callback. mView is used without a null check, so the base
 * popup must have produced a view.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.BookmarkMoreDeleteListener;
import app.ui.listeners.BookmarkMoreEditListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.vo.BookmarkModel;

/**
 * Per-bookmark menu: edit or delete. The callback hears of the edit or the delete afterwards.
 */
public class PopupBookmarkMore extends BasePopupView {

    public interface IPopupBookmarkMoreCallback {
        void onEdit(BookmarkModel bookmark);

        void onDelete(BookmarkModel bookmark);
    }

    public PopupBookmarkMore(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_bookmark_more, null);
    }

    public void showDialogView(View anchor, View itemView, BookmarkModel bookmark, IPopupBookmarkMoreCallback callback) {
        super.showDialogView(anchor);
        // A tap on the popup's root view closes it.
        mView.setOnClickListener(v -> dismiss());

        // The popup is shown against anchor, then placeAtRow is given the tapped row view
        // itemView.
        placeAtRow(itemView);

        TextView tv_edit = mView.findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new BookmarkMoreEditListener(this, bookmark, callback));
        TextView tv_delete = mView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new BookmarkMoreDeleteListener(this, bookmark, callback));
    }
}
