package com.belraria.videodownloader.view;

import android.view.View;

import com.belraria.videodownloader.vo.VideoHistoryModel;

/**
 * Runs after a rename from the resolution dialog: its title and rename field show the new name.
 */
public final class ResoluteRenamedListener implements View.OnClickListener {
    public final DialogChooseResolute dialogChooseResolute;
    public final VideoHistoryModel videoHistoryModel;

    public ResoluteRenamedListener(DialogChooseResolute dialogChooseResolute, VideoHistoryModel videoHistoryModel) {
        this.dialogChooseResolute = dialogChooseResolute;
        this.videoHistoryModel = videoHistoryModel;
    }

    @Override
    public void onClick(View view) {
        dialogChooseResolute.tv_title.setText(videoHistoryModel.getTitle());
        dialogChooseResolute.et_rename.setText(videoHistoryModel.getTitle());
    }
}
