package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import com.belraria.videodownloader.activity.BookmarksActivity;
import com.belraria.videodownloader.vo.BookmarkModel;

import java.util.Objects;

/**
 * Hands the tapped bookmark back to whoever started this activity, then closes it.
 */
public final class BookmarkSelectClickListener implements View.OnClickListener {
    public final BookmarksActivity.BookmarkAdapter adapter;

    public BookmarkSelectClickListener(BookmarksActivity.BookmarkAdapter bookmarkAdapter) {
        this.adapter = bookmarkAdapter;
    }

    @Override
    public final void onClick(View view) {
        BookmarksActivity.BookmarkAdapter bookmarkAdapter = this.adapter;
        Objects.requireNonNull(bookmarkAdapter);
        BookmarkModel bookmarkModel = (BookmarkModel) view.getTag();
        Intent intent = new Intent();
        intent.putExtra("bookmark", bookmarkModel);
        // -1 is Activity.RESULT_OK. The result is set before finish() so the caller receives the
        // "bookmark" extra.
        bookmarkAdapter.this$0.setResult(-1, intent);
        bookmarkAdapter.this$0.finish();
    }
}
