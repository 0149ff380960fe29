/*
 * Shows where a downloaded video was saved: the model's local_file_path is displayed, the copy
 * button hands the model to a listener, and OK dismisses. Outside touches are ignored, and the
 * panel is 80% of the screen width.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.CopyLocationClickListener;
import app.ui.listeners.DownloadLocationDismissListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public class DialogDownloadLocation extends BaseDialogView {

    public DialogDownloadLocation(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_download_location, null);
    }

    public void showDialogView(VideoHistoryModel videoHistoryModel) {
        super.showDialogView();
        if (mView == null)
            return;

        getDlg().setCanceledOnTouchOutside(false);

        LinearLayout ll_container = mView.findViewById(R.id.ll_container);
        // E.g. a 1080 px wide screen gives an 864 px panel.
        ll_container.getLayoutParams().width = (int) (mCtx.getResources().getDisplayMetrics().widthPixels * 0.8f);

        TextView tv_desc = mView.findViewById(R.id.tv_desc);
        tv_desc.setText(videoHistoryModel.local_file_path);
        Button btn_copy = mView.findViewById(R.id.btn_copy);
        // The copy listener receives the whole model, not the displayed text.
        btn_copy.setOnClickListener(new CopyLocationClickListener(this, videoHistoryModel));

        Button btn_ok = mView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new DownloadLocationDismissListener(this));

    }
}
