/*
 * A started service that registers a clipboard listener in onCreate and removes it in onDestroy.
 * On each change it takes the first clip item, strips line breaks and outer spaces, and, if
 * Utility accepts the text as a supported link, posts a notification whose tap opens
 * NewMainActivity with the link wrapped in a NotificationModel. NOTIFY_ID_CLIP_DATA serves as both
 * the pending-intent request code and the notification id, so each new link replaces the previous
 * notification.
 */
package com.belraria.videodownloader.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.NotificationModel;

/**
 * While running, watches the clipboard: a copied link of a supported site posts a notification
 * that opens the main screen with the link (NewMainActivity checks the "params" extra on resume).
 */
public class ClipboardMonService extends Service {
    public static final String CHANNEL_ID = "clipboard";

    public ClipboardManager mClipboardManager;
    /**
     * One listener object is kept so that onDestroy removes the same instance; evaluating a new
     * method reference there would produce a different object.
     */
    public final ClipboardManager.OnPrimaryClipChangedListener mClipChangedListener = this::onClipChanged;

    @Override
    public void onCreate() {
        super.onCreate();
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(mClipChangedListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mClipboardManager.removePrimaryClipChangedListener(mClipChangedListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    public void onClipChanged() {
        ClipData clipData = mClipboardManager.getPrimaryClip();
        // An empty clipboard posts nothing.
        if (clipData == null || clipData.getItemCount() == 0)
            return;
        // Removing newlines joins a link that was copied across two lines back into one string.
        String szText = Utility.getSafeString(clipData.getItemAt(0).getText()).replace("\n", "").trim();
        if (!Utility.isSupportUrl(szText))
            return;
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.objParam = szText;
        Intent intent = new Intent(this, NewMainActivity.class);
        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses an
        // instance already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("params", notificationModel);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code, so a tap opens the newest link; a mutability flag is required from Android
        // 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Constant.NOTIFY_ID_CLIP_DATA, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0; creating a channel whose id already exists does not add
        // a second one, so this can run on every clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Auto-cancel removes the notification once it is tapped.
        notificationManager.notify(Constant.NOTIFY_ID_CLIP_DATA, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(szText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
