/*
 * Starts a download for one row of a PopupFbDownloadList by reading the VideoHistoryModel from the
 * clicked view's tag and passing it to the popup's navDownload.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupFbDownloadList;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class DownloadItemDownloadListener implements View.OnClickListener {
  public final PopupFbDownloadList.DownloadItemAdapter adapter;

  public DownloadItemDownloadListener(PopupFbDownloadList.DownloadItemAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // Each row view must carry its VideoHistoryModel as the tag; any other tag type makes this
    // cast throw ClassCastException.
    VideoHistoryModel videoHistoryModel = (VideoHistoryModel) view.getTag();
    // Delegates to the enclosing popup of the adapter.
    adapter.popup.navDownload(videoHistoryModel);
  }
}
