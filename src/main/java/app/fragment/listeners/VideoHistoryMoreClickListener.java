/*
 * Opens the more-options popup for a downloaded-video row after logging MYFILES_MORE. It reads the
 * row's VideoHistoryModel from the clicked view's tag. It then builds a PopupMenuMore with a
 * VideoHistoryMenuCallback over the adapter and shows it anchored to the view and the row.
 */
package app.fragment.listeners;

import android.view.View;

import com.belraria.videodownloader.fragment.DownloadFragment;
import com.belraria.videodownloader.fragment.VideoHistoryMenuCallback;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class VideoHistoryMoreClickListener implements View.OnClickListener {
    public final DownloadFragment.VideoHistoryAdapter adapter;
    public final DownloadFragment.VideoHistoryAdapter.ViewHolder viewHolder;

    public VideoHistoryMoreClickListener(DownloadFragment.VideoHistoryAdapter videoHistoryAdapter, DownloadFragment.VideoHistoryAdapter.ViewHolder viewHolder) {
        this.adapter = videoHistoryAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(adapter.mCtx, "MYFILES_MORE");
        VideoHistoryModel videoHistoryModel = (VideoHistoryModel) view.getTag();
        PopupMenuMore popupMenuMore = new PopupMenuMore(adapter.mCtx, videoHistoryModel, new VideoHistoryMenuCallback(adapter));
        // The popup is stored in adapter.mMenuMore before it is shown, so each click replaces the
        // adapter's previous reference with the newest popup.
        adapter.mMenuMore = popupMenuMore;
        popupMenuMore.showDialogView(view, viewHolder.itemView);
    }
}
