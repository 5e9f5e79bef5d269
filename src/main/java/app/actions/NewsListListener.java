/*
 * Joins the news list item click listener with ViewCallback into one type.
 */
package app.actions;

import mvvm.ViewCallback;
import newsadapter.NewsListAdapter;

public interface NewsListListener extends NewsListAdapter.OnNewsItemClickListener, ViewCallback {
}
