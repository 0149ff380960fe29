/*
 * Shows the saved bookmarks in a RecyclerView. onBaseCreate injects the views, initControl sets
 * the status title and a linear layout, and initData loads every BookmarkModel row ordered by
 * create_time into mArrayDatas before attaching the adapter. The adapter reads that same list for
 * its count and its rows, so BookmarkMenuCallback can edit the list in place and redraw. The row
 * listeners take the bookmark from the clicked view's tag, which onBindViewHolder sets.
 */
package com.belraria.videodownloader.activity;

import app.activity.listeners.BookmarkMoreClickListener;
import app.activity.listeners.BookmarkSelectClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.vo.BookmarkModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved bookmarks. A tap hands the bookmark back to the browser (request
 * Constant.RQ_BOOKMARK); each row's menu edits or deletes it.
 */
@ContentView(R.layout.activity_bookmarks)
public class BookmarksActivity extends BaseFragmentActivity {

    /**
     * Filled by xUtils injection in onBaseCreate, and null until that has run.
     */
    @ViewInject(R.id.rv_data)
    public RecyclerView rv_data;

    /**
     * The backing list shared by the adapter and the menu callback. Any change needs
     * notifyDataSetChanged before it shows.
     */
    public ArrayList<BookmarkModel> mArrayDatas = new ArrayList<>();

    public BookmarkAdapter mAdapter;

    /**
     * Started for a result under Constant.RQ_BOOKMARK, so the caller can tell this screen's answer
     * apart from others. ctx must be an Activity, or the cast throws ClassCastException.
     */
    public static void navThis(Context ctx) {
        ((Activity) ctx).startActivityForResult(new Intent(ctx, BookmarksActivity.class), Constant.RQ_BOOKMARK);
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
    }

    @Override
    public void initControl() {
        setStatusTitle("Bookmarks");
        rv_data.setLayoutManager(new LinearLayoutManager(mCtx));
    }

    @Override
    public void initData() {
        // Rows come back as untyped objects ordered by create_time and are cast one by one. A null
        // result leaves the list empty instead of failing.
        List<?> list = DbHelper.getList(BookmarkModel.class, "create_time", true);
        if (list != null) {
            for (Object obj : list) {
                mArrayDatas.add((BookmarkModel) obj);
            }
        }
        // The adapter is created after the list is filled, so its first layout already sees every
        // loaded row.
        mAdapter = new BookmarkAdapter(this);
        rv_data.setAdapter(mAdapter);
    }

    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public View ll_container;
        public TextView tv_name;
        public TextView tv_url;
        public View tv_more;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_url = itemView.findViewById(R.id.tv_url);
            tv_more = itemView.findViewById(R.id.tv_more);
        }
    }

    public static class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {
        public final BookmarksActivity activity;

        public BookmarkAdapter(BookmarksActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(activity.mCtx).inflate(R.layout.item_bookmark, parent, false);
            BookmarkViewHolder holder = new BookmarkViewHolder(view);
            // Both listeners are set once per holder, not on each bind. They read the bookmark
            // from the tag that onBindViewHolder writes, so a recycled row acts on the bookmark it
            // currently shows.
            holder.ll_container.setOnClickListener(new BookmarkSelectClickListener(this));
            holder.tv_more.setOnClickListener(new BookmarkMoreClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
            BookmarkModel bookmark = activity.mArrayDatas.get(position);
            // The listeners read the row's bookmark from the clicked view's tag.
            holder.ll_container.setTag(bookmark);
            holder.tv_more.setTag(bookmark);
            holder.tv_name.setText(bookmark.name);
            holder.tv_url.setText(bookmark.url);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the activity's list, so it changes as soon as that
            // list changes.
            return activity.mArrayDatas.size();
        }
    }
}
