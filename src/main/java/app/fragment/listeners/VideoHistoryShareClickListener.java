/*
 * Shares a downloaded video by building a PopupMenuMore for the tag's VideoHistoryModel with a
 * null callback and calling share() on it.
 */
package app.fragment.listeners;

import android.view.View;

import com.belraria.videodownloader.fragment.DownloadFragment;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class VideoHistoryShareClickListener implements View.OnClickListener {
    public final DownloadFragment.VideoHistoryAdapter adapter;

    public VideoHistoryShareClickListener(DownloadFragment.VideoHistoryAdapter videoHistoryAdapter) {
        this.adapter = videoHistoryAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be the row's VideoHistoryModel, or the cast throws ClassCastException.
        new PopupMenuMore(adapter.mCtx, (VideoHistoryModel) view.getTag(), null).share();
    }
}
