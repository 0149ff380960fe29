package app.ui.listeners;

import android.view.View;

/**
 * Stateless, so one shared instance serves every caller.
 */
public final class NoOpClickListener implements View.OnClickListener {
  /** Shared instance of a listener that ignores clicks. */
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(View view) {
  }
}
