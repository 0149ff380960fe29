/*
 * Copies the local file path of a downloaded video to the clipboard, shows a success toast and
 * closes the download-location dialog, with the dialog's mCtx giving the context for both the copy
 * and the toast.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.DialogDownloadLocation;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class CopyLocationClickListener implements View.OnClickListener {
  public final DialogDownloadLocation dialog;

  public final VideoHistoryModel historyModel;

  public CopyLocationClickListener(DialogDownloadLocation dialog, VideoHistoryModel historyModel) {
    this.dialog = dialog;
    this.historyModel = historyModel;
  }

  @Override
  public final void onClick(View view) {
    Utility.copyTextToClipboard(dialog.mCtx, historyModel.local_file_path);
    Context context = dialog.mCtx;
    Utility.toastMakeSuccess(context, context.getResources().getString(R.string.copyed_to_clipboard));
    // Dismissal comes last, so the copy and the toast both run while the dialog is still shown.
    dialog.dismiss();
  }
}
