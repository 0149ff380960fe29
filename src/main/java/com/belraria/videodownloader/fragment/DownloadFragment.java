/*
 * Shows download history rows from DbViewModel in a RecyclerView and starts new downloads.
 * insertAndDownloadJpg saves one row, seeds its progress in the static sProgress map, and starts
 * one FileDownloader task per file, all sharing one RowDownloadListener. That listener writes the
 * row's progress back into sProgress and updates a notification. On the last file it marks the row
 * finished, saves it and broadcasts. Every fragment whose view exists is kept in sFragmentsShown,
 * so either static refresh method redraws all visible lists at once. The adapter reads sProgress
 * to show a percentage, or a stopped label when the row has no entry.
 */
package com.belraria.videodownloader.fragment;

import app.fragment.listeners.DownloadHowToClickListener;
import app.fragment.listeners.DownloadPrivateFolderClickListener;
import app.fragment.listeners.VideoHistoryMoreClickListener;
import app.fragment.listeners.VideoHistoryShareClickListener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.base.BaseFragment;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.ImageLoadingUtils;
import com.belraria.videodownloader.utils.SpUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.NotificationModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The downloads list, and the place every download starts: insertAndDownload and
 * insertAndDownloadJpg keep a history row and fetch its files with FileDownloader into
 * Utility.getDir(). Type 0 lists all downloads of the private flag (VideoHistoryActivity), type 1
 * those in progress, type 2 the finished ones.
 */
@ContentView(R.layout.fragment_download)
public class DownloadFragment extends BaseFragment {
    /**
     * Used both to create the notification channel on API 26 and later and to build each
     * notification, so the two must stay equal.
     */
    public static final String CHANNEL_ID = "download";

    /**
     * Progress in percent of each running download by history_id, shared by every list on screen.
     */
    public static final HashMap<String, Integer> sProgress = new HashMap<>();
    /**
     * Fragments that currently have a view: added at the end of initControl, removed in
     * onDestroyView.
     */
    public static final ArrayList<DownloadFragment> sFragmentsShown = new ArrayList<>();

    @ViewInject(R.id.rv_list)
    public RecyclerView rv_list;
    @ViewInject(R.id.ll_empty)
    public LinearLayout ll_empty;
    @ViewInject(R.id.tv_how_to)
    public TextView tv_how_to;
    @ViewInject(R.id.tv_private_folder)
    public TextView tv_private_folder;

    /**
     * Read from the "type" argument in initControl; without arguments it stays 0, the full list.
     */
    public int nType = 0;
    /**
     * Takes effect only if set before initControl, which reads it for the private-folder button,
     * and before refreshListView, which passes it as the first query argument for type 0.
     */
    public int nIsPrivate = 0;
    public ArrayList<VideoHistoryModel> mArrayVideoHistorys = new ArrayList<>();
    public VideoHistoryAdapter mAdapter;
    /**
     * A download requested before the view existed; initData starts it once.
     */
    public VideoHistoryModel mVideoHistoryWaitDownload;

    public static DownloadFragment newInstance(int type) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setIsPrivate(int isPrivate) {
        nIsPrivate = isPrivate;
    }

    @Override
    public View setView(LayoutInflater inflater) {
        return x.view().inject(this, inflater, null);
    }

    @Override
    public void initControl(View view) {
        if (getArguments() != null) {
            nType = getArguments().getInt("type", 0);
        }
        tv_how_to.setOnClickListener(new DownloadHowToClickListener(this));
        tv_private_folder.setOnClickListener(new DownloadPrivateFolderClickListener(this));
        // The private-folder entry is hidden inside the private list and on the in-progress tab.
        tv_private_folder.setVisibility(nIsPrivate == 0 && nType != 1 ? View.VISIBLE : View.GONE);
        rv_list.setLayoutManager(new LinearLayoutManager(mCtx));
        mAdapter = new VideoHistoryAdapter(mCtx);
        rv_list.setAdapter(mAdapter);
        // Registered only after mAdapter is set, so refreshAllProgress never meets a null adapter.
        sFragmentsShown.add(this);
    }

    @Override
    public void initData(View view) {
        refreshListView();
        if (mVideoHistoryWaitDownload != null) {
            VideoHistoryModel model = mVideoHistoryWaitDownload;
            // The field is cleared before the download starts, so a later initData does not start
            // the same item again.
            mVideoHistoryWaitDownload = null;
            insertAndDownload(model);
        }
    }

    @Override
    public void onDestroyView() {
        sFragmentsShown.remove(this);
        super.onDestroyView();
    }

    /**
     * The item is started at once when the fragment has its view, else as soon as it gets one.
     */
    public void setVideoHistoryWaitDownload(VideoHistoryModel videoHistoryModel) {
        if (mView != null) {
            insertAndDownload(videoHistoryModel);
        } else {
            mVideoHistoryWaitDownload = videoHistoryModel;
        }
    }

    public void onSelected() {
        refreshListView();
    }

    public void refreshListView() {
        // Until initControl has created the adapter, there is nothing to fill.
        if (mAdapter == null)
            return;
        List<VideoHistoryModel> list;
        // Types 1 and 2 always query with 0 in the slot type 0 fills with nIsPrivate, so private
        // rows appear only in the type 0 list.
        if (nType == 1) {
            list = DbViewModel.sharedInstance().getVideoHistoryList(0, 0);
        } else if (nType == 2) {
            list = DbViewModel.sharedInstance().getVideoHistoryList(0, 1);
        } else {
            list = DbViewModel.sharedInstance().getVideoHistoryList(nIsPrivate, -1);
        }
        // The adapter reads this list directly, so the list is refilled in place and the adapter
        // notified.
        mArrayVideoHistorys.clear();
        mArrayVideoHistorys.addAll(list);
        mAdapter.notifyDataSetChanged();
        ll_empty.setVisibility(mArrayVideoHistorys.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * How many downloads are still running.
     */
    public int getDownloadItemCount() {
        // Reads the database on every call, independent of this fragment's type or shown list.
        return DbViewModel.sharedInstance().getVideoHistoryList(0, 0).size();
    }

    public void insertAndDownload(VideoHistoryModel videoHistoryModel) {
        ArrayList<VideoHistoryModel> list = new ArrayList<>();
        list.add(videoHistoryModel);
        // A single item goes through the multi-file path as a one-element list.
        insertAndDownloadJpg(list);
    }

    /**
     * One history row for the first item; the files of all items download into it, their paths
     * joined by commas in local_file_path.
     */
    public void insertAndDownloadJpg(List<VideoHistoryModel> videoHistoryList) {
        // An empty list creates no row and starts no download.
        if (videoHistoryList.isEmpty())
            return;
        Context context = mCtx.getApplicationContext();
        // The first item's model becomes the row and is changed in place; the other items
        // contribute only their URL, extension, referer and cookie.
        VideoHistoryModel model = videoHistoryList.get(0);
        model.history_id = UUID.randomUUID().toString();
        model.create_time = System.currentTimeMillis();
        model.is_download_finished = 0;
        // Every new row starts public and unfinished, whatever the item carried.
        model.is_private = 0;
        model.is_multiply_media = videoHistoryList.size() > 1;
        // Path-unsafe characters and whitespace become underscores: "My clip: part 1" gives
        // "My_clip__part_1".
        String szName = model.getTitle().replaceAll("[\\\\/:*?\"<>|\\s]", "_");
        if (Utility.isNullOrEmpty(szName)) {
            // Only an empty title gives an empty name here, since each character is replaced one
            // for one; the name then comes from the first URL.
            szName = Utility.getSaveFileNameByUrl(model.video_url);
        }
        ArrayList<BaseDownloadTask> tasks = new ArrayList<>();
        StringBuilder paths = new StringBuilder();
        RowDownloadListener listener = new RowDownloadListener(context, model, videoHistoryList.size());
        for (int i = 0; i < videoHistoryList.size(); i++) {
            VideoHistoryModel item = videoHistoryList.get(i);
            String szExt = Utility.isNullOrEmpty(item.media_type) ? "mp4" : item.media_type;
            // With name clip and create_time 1000, the first file is clip_1000.mp4 and the second,
            // a jpg, is clip_1000_1.jpg.
            String szPath = Utility.getDir() + File.separator + szName + "_" + model.create_time + (i > 0 ? "_" + i : "") + "." + szExt;
            // completed() splits this string on commas to find the files again.
            paths.append(i > 0 ? "," : "").append(szPath);
            // The tag is the file's index into the listener's mPercents array; all the tasks share
            // one listener.
            BaseDownloadTask task = FileDownloader.getImpl().create(item.video_url).setPath(szPath).setTag(i).setListener(listener);
            if (!Utility.isNullOrEmpty(item.referer))
                task.addHeader("Referer", item.referer);
            if (!Utility.isNullOrEmpty(item.cookie))
                task.addHeader("Cookie", item.cookie);
            tasks.add(task);
        }
        model.local_file_path = paths.toString();
        // The row keeps the first task's id, and the notification id is offset from it, so each
        // row gets its own notification and PendingIntent.
        model.download_id = tasks.get(0).getId();
        model.notify_id = Constant.NOTIFY_DOWNLOAD + model.download_id;
        // Saved and seeded at 0 before any task starts, so the callbacks find the row and the list
        // shows 0% rather than the stopped label.
        DbViewModel.sharedInstance().saveVideoHistory(model);
        sProgress.put(model.history_id, 0);
        refreshAllLists();
        for (BaseDownloadTask task : tasks) {
            task.start();
        }
    }

    public static void refreshAllLists() {
        // The loop runs over a copy, so it does not fail if the registry changes while the lists
        // refresh.
        for (DownloadFragment fragment : new ArrayList<>(sFragmentsShown)) {
            fragment.refreshListView();
        }
    }

    public static void refreshAllProgress() {
        // Only redraws the rows; they are not reloaded from the database.
        for (DownloadFragment fragment : sFragmentsShown) {
            fragment.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the files of one history row: progress in the lists and the notification; once
     * all files are in, the row is finished, the gallery told, and ACTION_DOWNLOAD_FINISHED sent.
     */
    public static class RowDownloadListener extends FileDownloadListener {
        public final Context mCtx;
        public final VideoHistoryModel mVideoHistoryModel;
        /**
         * Last known percent of each file, indexed by task tag; its length is the row's file
         * count.
         */
        public final int[] mPercents;
        /**
         * Completion callbacks received so far; the row finishes when this count reaches the file
         * count.
         */
        public int nCompleted = 0;

        public RowDownloadListener(Context context, VideoHistoryModel videoHistoryModel, int count) {
            mCtx = context;
            mVideoHistoryModel = videoHistoryModel;
            mPercents = new int[count];
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // An unknown length (0 or less) keeps the file's previous percent. The product is
            // computed as a long, because 30,000,000 bytes times 100 would pass the int limit.
            if (totalBytes > 0) {
                mPercents[(Integer) task.getTag()] = (int) (soFarBytes * 100L / totalBytes);
            }
            int sum = 0;
            for (int percent : mPercents) {
                sum += percent;
            }
            // The row's percent is the floored mean of its files: 100 and 45 give 72.
            int percent = sum / mPercents.length;
            sProgress.put(mVideoHistoryModel.history_id, percent);
            notify(percent, false);
            // Each progress callback rebuilds the notification and redraws every shown list.
            refreshAllProgress();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Set to 100 so that progress calls from the other files average this file in as done.
            mPercents[(Integer) task.getTag()] = 100;
            nCompleted++;
            // Completions before the last one are only counted; the row work below runs once, on
            // the last completion.
            if (nCompleted < mPercents.length)
                return;
            mVideoHistoryModel.is_download_finished = 1;
            DbViewModel.sharedInstance().saveVideoHistory(mVideoHistoryModel);
            // With the row finished and no progress entry left, the adapter shows the file size
            // instead of a percent.
            sProgress.remove(mVideoHistoryModel.history_id);
            notify(100, true);
            if (SpUtils.getSyncGellery()) {
                // Each saved file is handed to the media scanner, but only when the gallery-sync
                // setting is on.
                MediaScannerConnection.scanFile(mCtx, mVideoHistoryModel.local_file_path.split("[,]"), null, null);
            }
            refreshAllLists();
            Intent intent = new Intent();
            intent.setAction(Constant.ACTION_DOWNLOAD_FINISHED);
            intent.putExtra("videoHistory", mVideoHistoryModel);
            mCtx.sendBroadcast(intent);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // The row stays unfinished in the database, and with no sProgress entry the list shows
            // the stopped label. A later progress call from another file of the same row puts an
            // entry back.
            sProgress.remove(mVideoHistoryModel.history_id);
            ((NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(mVideoHistoryModel.notify_id);
            Utility.toastMakeError(mCtx, mCtx.getResources().getString(R.string.download_failed));
            refreshAllProgress();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        /**
         * A finished download's notification opens its preview through the main screen.
         */
        public void notify(int percent, boolean isFinished) {
            NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with the same values has no further
                // effect, so this runs on every update.
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mCtx.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
            }
            NotificationModel notificationModel = new NotificationModel();
            // A tap while running leads to the downloads screen and a tap when finished to
            // playback; either request goes to NewMainActivity in the params extra.
            notificationModel.action = isFinished ? NotificationModel.ACTION_PLAY_VIDEO : NotificationModel.ACTION_NAV_DOWNLOAD;
            notificationModel.objParam = mVideoHistoryModel;
            Intent intent = new Intent(mCtx, NewMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("params", notificationModel);
            // Using notify_id as the request code keeps each row's PendingIntent distinct.
            // FLAG_UPDATE_CURRENT swaps in the latest extras, and FLAG_IMMUTABLE is required from
            // API 31.
            PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, mVideoHistoryModel.notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                    .setSmallIcon(isFinished ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                    .setContentTitle(mVideoHistoryModel.getTitle())
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(isFinished);
            // A finished notification shows text and clears on tap; a running one shows a
            // determinate bar and is marked ongoing.
            if (isFinished) {
                builder.setContentText(mCtx.getString(R.string.download_finished));
            } else {
                builder.setProgress(100, percent, false).setOngoing(true);
            }
            // The same id is used each time, so each call replaces the row's previous
            // notification.
            notificationManager.notify(mVideoHistoryModel.notify_id, builder.build());
        }
    }

    /**
     * An inner class, so it reads the fragment's mArrayVideoHistorys and calls the fragment's
     * refreshListView.
     */
    public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.ViewHolder> {
        public Context mCtx;
        public PopupMenuMore mMenuMore;

        public VideoHistoryAdapter(Context context) {
            mCtx = context;
        }

        /**
         * After the row menu changed an item.
         */
        public void refreshData() {
            // Reloads the whole list from the database.
            refreshListView();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_video_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            VideoHistoryModel item = mArrayVideoHistorys.get(position);
            // Without a thumbnail URL, the first local file is loaded as the image.
            ImageLoadingUtils.loadingImage(holder.img_thumb, Utility.isNullOrEmpty(item.thumb_url) ? item.getLocalUrlByIndex(0) : item.thumb_url);
            holder.tv_title.setText(item.getTitle());
            if (item.is_download_finished == 1) {
                holder.pb_progress.setVisibility(View.GONE);
                holder.tv_desc.setText(item.getMbSizeDesc());
            } else {
                // No entry means no download of this row has reported in this process, for example
                // after an error, or after the in-memory map was lost with the process.
                Integer percent = sProgress.get(item.history_id);
                holder.pb_progress.setVisibility(View.VISIBLE);
                holder.pb_progress.setProgress(percent == null ? 0 : percent);
                holder.tv_desc.setText(percent == null ? mCtx.getString(R.string.download_stopped) : percent + "%");
            }
            holder.itemView.setOnClickListener(view -> {
                // Taps on an unfinished row do nothing.
                if (item.is_download_finished == 1) {
                    MultiplyPreviewActivity.navThis(mCtx, item);
                }
            });
            // The item rides on the view's tag so the share and menu listeners can find it.
            holder.tv_share.setTag(item);
            holder.tv_share.setOnClickListener(new VideoHistoryShareClickListener(this));
            holder.tv_more.setTag(item);
            holder.tv_more.setOnClickListener(new VideoHistoryMoreClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return mArrayVideoHistorys.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_thumb;
            public TextView tv_title;
            public TextView tv_desc;
            public ProgressBar pb_progress;
            public TextView tv_share;
            public TextView tv_more;

            public ViewHolder(View itemView) {
                super(itemView);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_desc = itemView.findViewById(R.id.tv_desc);
                pb_progress = itemView.findViewById(R.id.pb_progress);
                tv_share = itemView.findViewById(R.id.tv_share);
                tv_more = itemView.findViewById(R.id.tv_more);
            }
        }
    }
}
