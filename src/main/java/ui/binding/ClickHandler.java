/*
 * A click listener bound to one fixed index. Each click passes that index and the clicked view to
 * the callback, so one callback can serve many items.
 */
package ui.binding;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

  final Callback callback;

  final int position;

  public interface Callback {
    void onItemClick(int index, View v);
  }

  public ClickHandler(Callback callback, int index) {
    this.callback = callback;
    this.position = index;
  }

  @Override
  public void onClick(View v) {
    callback.onItemClick(position, v);
  }
}
