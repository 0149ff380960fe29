/*
 * Plays one row of a PopupFbDownloadList: it takes the VideoHistoryModel stored as the clicked
 * view's tag and opens SimpleVideoPlayerActivity on its video_url, using the adapter's context.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.simpleplayer.SimpleVideoPlayerActivity;
import com.belraria.videodownloader.view.PopupFbDownloadList;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class DownloadItemPlayListener implements View.OnClickListener {
  public final PopupFbDownloadList.DownloadItemAdapter adapter;

  public DownloadItemPlayListener(PopupFbDownloadList.DownloadItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // As with the download button, the row view's tag must be set to its VideoHistoryModel before
    // this listener fires.
    VideoHistoryModel videoHistoryModel = (VideoHistoryModel) view.getTag();
    SimpleVideoPlayerActivity.navThis(adapter.mCtx, videoHistoryModel.video_url);
  }
}
