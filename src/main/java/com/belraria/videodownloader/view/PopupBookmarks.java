/*
 * Lists every stored bookmark in a RecyclerView inside a popup. showDialogView replaces a detached
 * anchor with the activity's decor view and opens the base popup. It then loads BookmarkModel rows
 * from DbHelper, ordered by create_time, into a fresh BookmarkAdapter. The adapter owns the
 * in-memory list, which PopupBookmarksMenuCallback edits in place. Each bound row stores its
 * bookmark as the tag of both the row and its more button.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.BookmarkItemClickListener;
import app.ui.listeners.BookmarkMoreClickListener;
import app.ui.listeners.BookmarksCloseListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.vo.BookmarkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved bookmarks as a popup (packages 1 and 2): a tap opens one in a new tab, the row's
 * more button edits or deletes it.
 */
public class PopupBookmarks extends BasePopupView {

    /**
     * A new adapter is created on every showDialogView call, so it holds only the bookmarks of the
     * latest showing.
     */
    public BookmarkAdapter mAdapter;

    public PopupBookmarks(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_bookmarks, null);
    }

    /**
     * An anchor that has left its window (such as the closed menu it was opened from) gives way
     * to the activity's own window.
     */
    @Override
    public void showDialogView(View anchor) {
        if (anchor.getWindowToken() == null && mCtx instanceof Activity) {
            anchor = ((Activity) mCtx).getWindow().getDecorView();
        }
        super.showDialogView(anchor);
        mView.findViewById(R.id.img_close).setOnClickListener(new BookmarksCloseListener(this));
        RecyclerView rv_bookmarks = mView.findViewById(R.id.rv_bookmarks);
        rv_bookmarks.setLayoutManager(new LinearLayoutManager(mCtx));
        mAdapter = new BookmarkAdapter(this);
        // The list is read as raw objects and cast, so every entry must be a BookmarkModel or the
        // cast throws ClassCastException.
        List<?> arrayBookmarks = DbHelper.getList(BookmarkModel.class, "create_time", true);
        // A null result leaves the list empty, so the popup shows no rows instead of failing.
        if (arrayBookmarks != null) {
            for (Object bookmark : arrayBookmarks) {
                mAdapter.mArrayBookmarks.add((BookmarkModel) bookmark);
            }
        }
        // The adapter is attached after it is filled, so the first layout already sees every
        // bookmark.
        rv_bookmarks.setAdapter(mAdapter);
    }

    /**
     * Holds the four row views, found once per inflated row, so binding does no lookups.
     */
    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public final View ll_container;
        public final TextView tv_name;
        public final TextView tv_url;
        public final ImageView img_more;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_url = itemView.findViewById(R.id.tv_url);
            img_more = itemView.findViewById(R.id.img_more);
        }
    }

    public static class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {
        public final PopupBookmarks popup;
        /**
         * Starts empty and is filled by PopupBookmarks before the adapter is attached. The
         * reference is final but the list is mutable, so other classes can remove items and then
         * notify.
         */
        public final ArrayList<BookmarkModel> mArrayBookmarks = new ArrayList<>();

        public BookmarkAdapter(PopupBookmarks popup) {
            this.popup = popup;
        }

        @NonNull
        @Override
        public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false, so RecyclerView adds the row itself while the layout params
            // still come from parent.
            View view = LayoutInflater.from(popup.mCtx).inflate(R.layout.item_popup_bookmark, parent, false);
            return new BookmarkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
            BookmarkModel bookmarkModel = mArrayBookmarks.get(position);
            holder.tv_name.setText(bookmarkModel.name);
            holder.tv_url.setText(bookmarkModel.url);
            // The tag carries the bookmark to the click listener. Because rows are recycled, the
            // tag and the listener are reset on every bind, so a reused row never points to its
            // old bookmark.
            holder.ll_container.setTag(bookmarkModel);
            holder.ll_container.setOnClickListener(new BookmarkItemClickListener(this));
            holder.img_more.setTag(bookmarkModel);
            // Unlike the row listener, the more listener also receives the holder.
            holder.img_more.setOnClickListener(new BookmarkMoreClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            // The row count follows the list size. After a removal, notifyDataSetChanged must be
            // called for the view to catch up.
            return mArrayBookmarks.size();
        }
    }
}
