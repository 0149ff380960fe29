/*
 * Saves the DialogEditBookmark form once both the name and the URL fields hold non-empty text,
 * otherwise showing an error toast and leaving the dialog open.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.DialogEditBookmark;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.BookmarkModel;

public final class EditBookmarkSaveListener implements View.OnClickListener {
  public final DialogEditBookmark dialog;

  public final EditText nameInput;

  public final EditText urlInput;

  public final BookmarkModel bookmark;

  public final View.OnClickListener listener;

  public EditBookmarkSaveListener(DialogEditBookmark dialog, EditText nameInput,
      EditText urlInput, BookmarkModel bookmark, View.OnClickListener listener) {
    this.dialog = dialog;
    this.nameInput = nameInput;
    this.urlInput = urlInput;
    this.bookmark = bookmark;
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    // The name is checked first, so with both fields empty only the name error appears.
    if (Utility.isNullOrEmpty(nameInput.getText().toString())) {
      Context context = dialog.mCtx;
      Utility.toastMakeError(context, context.getResources().getString(R.string.error_tag));
    } else if (Utility.isNullOrEmpty(urlInput.getText().toString())) {
      Context context = dialog.mCtx;
      Utility.toastMakeError(context, context.getResources().getString(R.string.error_url));
    } else {
      dialog.dismiss();
      // The same BookmarkModel instance is changed in place before updateBookmark, so other
      // holders of it see the new values.
      bookmark.name = nameInput.getText().toString();
      bookmark.url = urlInput.getText().toString();
      DbViewModel.sharedInstance().updateBookmark(bookmark);
      // The follow-up listener is called with a null view, so it must not use its argument.
      listener.onClick(null);
    }
  }
}
