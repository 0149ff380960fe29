/*
 * Edits a bookmark's name and URL in a dialog sized to 90% of the screen width. The fields are
 * filled from BookmarkModel, and the save listener gets both fields, the model and the caller's
 * click listener.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.EditBookmarkDismissListener;
import app.ui.listeners.EditBookmarkSaveListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.vo.BookmarkModel;

public class DialogEditBookmark extends BaseDialogView {

    public DialogEditBookmark(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_edit_bookmark, null);
    }

    public void showDialogView(BookmarkModel bookmarkModel, View.OnClickListener cb) {
        super.showDialogView();

        ImageView img_close = mView.findViewById(R.id.img_close);
        img_close.setOnClickListener(new EditBookmarkDismissListener(this));

        RelativeLayout rl_container = mView.findViewById(R.id.rl_container);
        // E.g. 1080 px gives a 972 px panel.
        rl_container.getLayoutParams().width = (int)(mCtx.getResources().getDisplayMetrics().widthPixels * 0.9f);

        EditText et_tag = mView.findViewById(R.id.et_tag);
        EditText et_url = mView.findViewById(R.id.et_url);
        TextView tv_confirm = mView.findViewById(R.id.tv_confirm);
        // The listener is given the EditText objects rather than their text, so it reads whatever
        // they hold at click time, including the values set just below.
        tv_confirm.setOnClickListener(new EditBookmarkSaveListener(this, et_tag, et_url, bookmarkModel, cb));

        et_tag.setText(bookmarkModel.name);
        et_url.setText(bookmarkModel.url);
    }
}
