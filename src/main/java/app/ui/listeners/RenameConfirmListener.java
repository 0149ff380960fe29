/*
 * Confirm button of the rename dialog. An empty name gets an error toast and the dialog stays
 * open. Otherwise the new title is set on the model and saved for stored records, an optional
 * chained listener runs, and the dialog closes.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.DialogRenameVideo;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class RenameConfirmListener implements View.OnClickListener {
    public final DialogRenameVideo dialogRenameVideo;
    public final EditText editText;
    public final VideoHistoryModel videoHistoryModel;
    /**
     * Optional follow-up listener, called with the same view after the title is set; null skips
     * it.
     */
    public final View.OnClickListener onClickListener;

    public RenameConfirmListener(DialogRenameVideo dialogRenameVideo, EditText editText, VideoHistoryModel videoHistoryModel, View.OnClickListener onClickListener) {
        this.dialogRenameVideo = dialogRenameVideo;
        this.editText = editText;
        this.videoHistoryModel = videoHistoryModel;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (Utility.isNullOrEmpty(editText.getText().toString())) {
            Context context = dialogRenameVideo.mCtx;
            Utility.toastMakeError(context, context.getResources().getString(R.string.input_file_name));
        } else {
            // The model is changed in memory even when it has no history_id, so anyone holding it
            // sees the new title either way.
            videoHistoryModel.title = editText.getText().toString();
            // only records already stored in history are renamed in the database
            if (!Utility.isNullOrEmpty(videoHistoryModel.history_id)) {
                DbViewModel.sharedInstance().updateVideoTitle(videoHistoryModel.history_id, videoHistoryModel.title);
            }
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            // Dismiss runs last, after the chained listener has run.
            dialogRenameVideo.dismiss();
        }
    }
}
