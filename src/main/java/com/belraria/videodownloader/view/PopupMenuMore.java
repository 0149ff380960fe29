/*
 * Builds the per-row menu of the downloads list from popup_menu_more and binds each row to a
 * listener from app.ui.listeners built around this popup. All of those listeners reach the item
 * and callback set in the constructor through this popup. share and deleteItem run the same
 * listener classes directly with a null view. copyUrl and repost act on the item at once: copyUrl
 * puts origin_url on the clipboard, and repost sends the first saved file to Instagram through a
 * FileProvider URI.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.MoreMenuDeleteListener;
import app.ui.listeners.MoreMenuLocationListener;
import app.ui.listeners.MoreMenuPrivateListener;
import app.ui.listeners.MoreMenuShareListener;
import app.ui.listeners.MoreMenuWebsiteListener;
import app.ui.listeners.PopupMenuMoreCloseListener;
import app.ui.listeners.PopupMenuMoreRenameListener;
import app.ui.listeners.ViewInstagramClickListener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.io.File;

/**
 * The per-row menu of the downloads list: share, delete, rename, location, private on/off, open
 * website and view on Instagram. Its share, copy, repost and delete are also used without showing
 * it (callback may then be null, except for delete).
 */
public class PopupMenuMore extends BasePopupView {

    /**
     * Told after the menu changed the item, so the list can follow.
     */
    public interface IMemuOperCallback {
        void onDelete(VideoHistoryModel videoHistoryModel);

        void onMovePrivate(VideoHistoryModel videoHistoryModel);

        void onRename(VideoHistoryModel videoHistoryModel);
    }

    /**
     * Set once in the constructor; every listener reads the item and callback through this popup.
     */
    public VideoHistoryModel mVideoHistoryModel;
    public IMemuOperCallback mMemuOperCallback;

    public PopupMenuMore(Context context, VideoHistoryModel videoHistoryModel, IMemuOperCallback callback) {
        super(context);
        mVideoHistoryModel = videoHistoryModel;
        mMemuOperCallback = callback;
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_menu_more, null);
    }

    /**
     * itemView is the list row the menu belongs to; the menu opens over the screen at the anchor.
     */
    public void showDialogView(View anchorView, View itemView) {
        // If the base call leaves mView null, nothing is wired and the method returns.
        super.showDialogView(anchorView);
        if (mView == null)
            return;
        // rl_container gets its own listener, separate from the menu rows.
        mView.findViewById(R.id.rl_container).setOnClickListener(new PopupMenuMoreCloseListener(this));
        mView.findViewById(R.id.ll_share).setOnClickListener(new MoreMenuShareListener(this));
        mView.findViewById(R.id.ll_delete).setOnClickListener(new MoreMenuDeleteListener(this));
        mView.findViewById(R.id.ll_rename).setOnClickListener(new PopupMenuMoreRenameListener(this));
        mView.findViewById(R.id.ll_location).setOnClickListener(new MoreMenuLocationListener(this));
        mView.findViewById(R.id.ll_private).setOnClickListener(new MoreMenuPrivateListener(this));
        TextView tv_private = mView.findViewById(R.id.tv_private);
        // Only is_private == 1 gives the move-out label; 0 or any other value gives move-to.
        tv_private.setText(mVideoHistoryModel.is_private == 1 ? R.string.move_out_private : R.string.move_to_private);
        mView.findViewById(R.id.ll_website).setOnClickListener(new MoreMenuWebsiteListener(this));
        View ll_view_instagram = mView.findViewById(R.id.ll_view_instagram);
        // Shown when either origin_url or video_url is an Instagram URL.
        ll_view_instagram.setVisibility(mVideoHistoryModel.isInstgramUrl() ? View.VISIBLE : View.GONE);
        ll_view_instagram.setOnClickListener(new ViewInstagramClickListener(this));
    }

    public void share() {
        // Runs the same share listener as the menu row, with no clicked view.
        new MoreMenuShareListener(this).onClick(null);
    }

    public void deleteItem() {
        new MoreMenuDeleteListener(this).onClick(null);
    }

    public void copyUrl() {
        // Copies the page URL (origin_url), not the media URL.
        Utility.copyTextToClipboard(mCtx, mVideoHistoryModel.origin_url);
        Utility.toastMakeSuccess(mCtx, mCtx.getResources().getString(R.string.copyed_to_clipboard));
    }

    /**
     * Hands the first downloaded file to the Instagram app.
     */
    public void repost() {
        // When Instagram is not installed, an error toast is shown and no intent is built.
        if (!Utility.isInstallSomeApp(mCtx, Constant.PACKAGE_NAME_INSTAGRAM)) {
            Utility.toastMakeError(mCtx, mCtx.getResources().getString(R.string.instagram_not_installed));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(Constant.PACKAGE_NAME_INSTAGRAM);
        intent.setType("jpg".equals(mVideoHistoryModel.media_type) ? "image/*" : "video/*");
        // The authority, package name plus ".fileprovider", must match a FileProvider declared in
        // the manifest. Only the first path is sent: with a local_file_path of "a.jpg,b.jpg", only
        // a.jpg goes.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mCtx, mCtx.getPackageName() + ".fileprovider", new File(mVideoHistoryModel.getLocalUrlByIndex(0))));
        // The read grant lets Instagram open the content URI. NEW_TASK lets the call start from a
        // context that may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mCtx.startActivity(intent);
    }
}
