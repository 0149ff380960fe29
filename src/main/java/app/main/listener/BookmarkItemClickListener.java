package app.main.listener;

import android.content.Context;
import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.vo.BookmarkModel;

/**
 * A home grid cell opens its bookmark in the current tab, as the home tags do. The bookmark is
 * the cell's tag.
 */
public final class BookmarkItemClickListener implements View.OnClickListener {
    public final NewMainActivity.HomeBookmarkAdapter adapter;

    public BookmarkItemClickListener(NewMainActivity.HomeBookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        BookmarkModel bookmarkModel = (BookmarkModel) view.getTag();
        Context context = view.getContext();
        if (!(context instanceof NewMainActivity)) {
            return;
        }
        NewMainActivity activity = (NewMainActivity) context;
        activity.ll_home_tag_container.setVisibility(View.GONE);
        activity.fl_container.setVisibility(View.VISIBLE);
        activity.mCurrentFragmentWeb.loadUrl(bookmarkModel.url);
    }
}
