/*
 * Returns the user to the page a history record came from. It closes the more-options popup, logs
 * an event, broadcasts the record's origin URL and raises the main activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.PopupMenuMore;

public final class MoreMenuWebsiteListener implements View.OnClickListener {
    public final PopupMenuMore popupMenuMore;

    public MoreMenuWebsiteListener(PopupMenuMore popupMenuMore) {
        this.popupMenuMore = popupMenuMore;
    }

    @Override
    public void onClick(View view) {
        popupMenuMore.dismiss();
        FirebaseUtils.logEvent(popupMenuMore.mCtx, "MYFILES_MORE_WEBSITE");
        // The origin URL is broadcast first, then the main activity is raised; with
        // FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance are closed.
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_OPEN_WEB_URL);
        // The url extra carries origin_url unchanged; no check is made here for a null or empty
        // value.
        intent.putExtra("url", popupMenuMore.mVideoHistoryModel.origin_url);
        popupMenuMore.mCtx.sendBroadcast(intent);
        // This explicit intent targets NewMainActivity and is started from the popup's context.
        Intent mainIntent = new Intent(popupMenuMore.mCtx, NewMainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        popupMenuMore.mCtx.startActivity(mainIntent);
    }
}
