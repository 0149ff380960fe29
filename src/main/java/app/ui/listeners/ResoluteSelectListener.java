/*
 * Selects one quality row in the resolution chooser. It clears is_checked on every entry, marks
 * the clicked row's record, shows its quality text and refreshes the list, so no other entry stays
 * checked.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogChooseResolute;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.Iterator;

public final class ResoluteSelectListener implements View.OnClickListener {
    public final DialogChooseResolute.ResoluteAdapter resoluteAdapter;

    public ResoluteSelectListener(DialogChooseResolute.ResoluteAdapter resoluteAdapter) {
        this.resoluteAdapter = resoluteAdapter;
    }

    @Override
    public void onClick(View view) {
        Iterator<VideoHistoryModel> it = resoluteAdapter.dialog.mArrayVideoInfos.iterator();
        while (it.hasNext()) {
            it.next().is_checked = false;
        }
        // Each row must carry its VideoHistoryModel as the view tag; a tag of another type causes
        // a ClassCastException.
        VideoHistoryModel videoHistoryModel = (VideoHistoryModel) view.getTag();
        videoHistoryModel.is_checked = true;
        resoluteAdapter.dialog.tv_quality.setText(videoHistoryModel.getVideoQuality());
        resoluteAdapter.notifyDataSetChanged();
    }
}
