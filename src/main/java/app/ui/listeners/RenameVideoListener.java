/*
 * Rename button of the resolution chooser. It opens a new rename dialog on the chooser's context
 * for the given record and passes it a ResoluteRenamedListener built from the same chooser and
 * record. Nothing here dismisses the chooser.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogChooseResolute;
import com.belraria.videodownloader.view.ResoluteRenamedListener;
import com.belraria.videodownloader.view.DialogRenameVideo;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class RenameVideoListener implements View.OnClickListener {
    public final DialogChooseResolute dialogChooseResolute;
    public final VideoHistoryModel videoHistoryModel;

    public RenameVideoListener(DialogChooseResolute dialogChooseResolute, VideoHistoryModel videoHistoryModel) {
        this.dialogChooseResolute = dialogChooseResolute;
        this.videoHistoryModel = videoHistoryModel;
    }

    @Override
    public void onClick(View view) {
        new DialogRenameVideo(dialogChooseResolute.mCtx).showDialogView(videoHistoryModel, new ResoluteRenamedListener(dialogChooseResolute, videoHistoryModel));
    }
}
