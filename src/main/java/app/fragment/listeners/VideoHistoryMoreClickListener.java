package app.fragment.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belraria.videodownloader.fragment.DownloadFragment;
import com.belraria.videodownloader.fragment.VideoHistoryMenuCallback;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class VideoHistoryMoreClickListener implements View.OnClickListener {
    public final DownloadFragment.VideoHistoryAdapter adapter;
    public final DownloadFragment.VideoHistoryAdapter.ViewHolder viewHolder;

    public VideoHistoryMoreClickListener(DownloadFragment.VideoHistoryAdapter videoHistoryAdapter, DownloadFragment.VideoHistoryAdapter.ViewHolder viewHolder2) {
        this.adapter = videoHistoryAdapter;
        this.viewHolder = viewHolder2;
    }

    @Override
    public final void onClick(View view) {
        DownloadFragment.VideoHistoryAdapter videoHistoryAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder2 = this.viewHolder;
        // Logged before the tag is cast, so the event is recorded even when the tag is not a
        // VideoHistoryModel.
        FirebaseUtils.logEvent(videoHistoryAdapter.mCtx, "MYFILES_MORE");
        VideoHistoryModel videoHistoryModel = (VideoHistoryModel) view.getTag();
        PopupMenuMore popupMenuMore = new PopupMenuMore(videoHistoryAdapter.mCtx, videoHistoryModel, new VideoHistoryMenuCallback(videoHistoryAdapter));
        // The adapter keeps only the latest popup in mMenuMore. Each click overwrites the earlier
        // reference before the new popup is shown.
        videoHistoryAdapter.mMenuMore = popupMenuMore;
        popupMenuMore.showDialogView(view, viewHolder2.itemView);
    }
}
