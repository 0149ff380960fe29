/*
 * Builds and shows the popup menu for the current browser tab and acts on its callbacks. A click
 * decides whether the home page is showing, logs an event only in that case, stores a new popup in
 * the activity, and shows it over the window's decor view with this object as its callback. The
 * popup's new-tab callback asks the activity for a new web tab, and its bookmark callback saves
 * the current page's URL and title to the database and shows a toast.
 */
package app.main.listener;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.PopupHomeMore;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.BookmarkModel;

/**
 * Opens the "more" menu over the current tab. Its new-tab item opens a blank tab and its
 * bookmark item saves the current page.
 */
public final class MoreClickListener implements View.OnClickListener, PopupHomeMore.IPopupHomeMoreCallback {
    public final NewMainActivity activity;

    public MoreClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A missing current fragment counts as home, so the share text below then takes the
        // package-name branch and never reads a URL from a null fragment.
        boolean isHome = activity.mCurrentFragmentWeb == null || activity.mCurrentFragmentWeb.isHome();
        if (isHome) {
            FirebaseUtils.logEvent(activity.mCtx, "HOME_TAP_MORE");
        }
        activity.mPopupHomeMore = new PopupHomeMore(activity.mCtx);
        // On home, the shared text is the app's store page address built from the package name;
        // otherwise it is the URL of the page in the current tab.
        String shareText = isHome ? "https://play.google.com/store/apps/details?id=" + activity.getPackageName() : activity.mCurrentFragmentWeb.getCurrentUrl();
        activity.mPopupHomeMore.showDialogView(activity.getWindow().getDecorView(), isHome, shareText, this);
    }

    @Override
    public void onNewTabs() {
        activity.newWebTab();
    }

    @Override
    public void onAddBookmarkClicked() {
        WebFragment webFragment = activity.mCurrentFragmentWeb;
        BookmarkModel bookmarkModel = new BookmarkModel();
        bookmarkModel.url = webFragment.getCurrentUrl();
        // An empty or null page title falls back to the URL. For example, an untitled page at some
        // address gets that address as its bookmark name.
        bookmarkModel.name = Utility.isNullOrEmpty(webFragment.getWebTitle()) ? bookmarkModel.url : webFragment.getWebTitle();
        DbViewModel.sharedInstance().addBookmark(bookmarkModel);
        Utility.toastMakeSuccess(activity.mCtx, activity.getString(R.string.browser_bookmark_added));
    }
}
