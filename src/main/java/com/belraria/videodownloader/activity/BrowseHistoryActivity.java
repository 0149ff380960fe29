/*
 * Shows the browse history in a RecyclerView and lets the user clear all of it. onBaseCreate
 * injects the views, and initControl sets the layout and the clear button. initData reads every
 * BrowseHistory record ordered by time into mArrayDatas and then attaches the adapter. Clearing
 * goes through DialogClearHistory first, then deletes all records in the database, empties the
 * shared list and redraws. Each row's menu button gets its entry from the view's tag.
 */
package com.belraria.videodownloader.activity;

import app.activity.listeners.BrowseHistoryMoreClickListener;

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
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.view.DialogClearHistory;
import com.belraria.videodownloader.vo.BrowseHistory;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the visited pages. Each row's menu opens the page in a new tab, copies, shares or deletes
 * it; the clear button empties the whole history after DialogClearHistory.
 */
@ContentView(R.layout.activity_browse_history)
public class BrowseHistoryActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rv_data)
    public RecyclerView rv_data;
    @ViewInject(R.id.tv_clear)
    public TextView tv_clear;

    /**
     * The backing list read by HistoryAdapter and edited by BrowseHistoryMenuCallback. Edits need
     * notifyDataSetChanged before they show.
     */
    public ArrayList<BrowseHistory> mArrayDatas = new ArrayList<>();

    public HistoryAdapter mAdapter;

    public static void navThis(Context ctx) {
        // A plain start with no request code. Unlike the bookmarks screen, a page chosen here goes
        // back to the browser by broadcast.
        ctx.startActivity(new Intent(ctx, BrowseHistoryActivity.class));
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
    }

    @Override
    public void initControl() {
        setStatusTitle("History");
        rv_data.setLayoutManager(new LinearLayoutManager(mCtx));
        // The click only opens the dialog. clearHistory is handed to the dialog as its callback
        // and runs only when the dialog calls it.
        tv_clear.setOnClickListener(v -> new DialogClearHistory(mCtx).showDialogView(this::clearHistory));
    }

    @Override
    public void initData() {
        // Rows are ordered by the time column and cast one by one. A null result leaves the list
        // empty.
        List<?> list = DbHelper.getList(BrowseHistory.class, "time", true);
        if (list != null) {
            for (Object obj : list) {
                mArrayDatas.add((BrowseHistory) obj);
            }
        }
        mAdapter = new HistoryAdapter(this);
        rv_data.setAdapter(mAdapter);
    }

    private void clearHistory() {
        try {
            // Deletes every stored BrowseHistory row in a single call.
            DbHelper.db.delete(BrowseHistory.class);
        } catch (DbException e) {
            // A database error is only printed and the method goes on, so the on-screen list is
            // emptied in either case.
            e.printStackTrace();
        }
        // The list is cleared in place rather than replaced, because the adapter reads this same
        // list object.
        mArrayDatas.clear();
        mAdapter.notifyDataSetChanged();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_url;
        public View tv_more;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_url = itemView.findViewById(R.id.tv_url);
            tv_more = itemView.findViewById(R.id.tv_more);
        }
    }

    public static class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        public final BrowseHistoryActivity activity;

        public HistoryAdapter(BrowseHistoryActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(activity.mCtx).inflate(R.layout.item_browse_history, parent, false);
            HistoryViewHolder holder = new HistoryViewHolder(view);
            // The listener is set once per holder and reads the entry from the tag that
            // onBindViewHolder writes, so a recycled row acts on the entry it currently shows.
            holder.tv_more.setOnClickListener(new BrowseHistoryMoreClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            BrowseHistory history = activity.mArrayDatas.get(position);
            // The menu listener reads the row's history from the clicked view's tag.
            holder.tv_more.setTag(history);
            holder.tv_name.setText(history.name);
            holder.tv_url.setText(history.url);
        }

        @Override
        public int getItemCount() {
            return activity.mArrayDatas.size();
        }
    }
}
