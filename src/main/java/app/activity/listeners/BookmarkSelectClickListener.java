/*
 * Returns the tapped bookmark to the activity that started the bookmarks screen for a result: the
 * tag is put in an Intent under "bookmark" with RESULT_OK, then the activity finishes.
 */
package app.activity.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belraria.videodownloader.activity.BookmarksActivity;
import com.belraria.videodownloader.vo.BookmarkModel;

public final class BookmarkSelectClickListener implements View.OnClickListener {
    public final BookmarksActivity.BookmarkAdapter adapter;

    public BookmarkSelectClickListener(BookmarksActivity.BookmarkAdapter bookmarkAdapter) {
        this.adapter = bookmarkAdapter;
    }

    @Override
    public final void onClick(View view) {
        // A tag that is not a BookmarkModel makes this cast throw, while a null tag passes through
        // as a null extra.
        BookmarkModel bookmarkModel = (BookmarkModel) view.getTag();
        Intent intent = new Intent();
        intent.putExtra("bookmark", bookmarkModel);
        // The result is set before finish() so the caller receives the "bookmark" extra.
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
