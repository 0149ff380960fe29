/*
 * Dismisses the DialogEditBookmark on click, leaving the bookmark unchanged because no input is
 * read or saved here.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogEditBookmark;

public final class EditBookmarkDismissListener implements View.OnClickListener {
  public final DialogEditBookmark dialog;

  public EditBookmarkDismissListener(DialogEditBookmark dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
