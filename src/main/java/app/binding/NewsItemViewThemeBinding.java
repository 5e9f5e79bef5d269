/*
 * Fills one news row from a NewsListItemVM. Title and formatted date come from the inner
 * NewsItemVM and its FeedItem, while image and lock visibility come from LiveData slots 0 and 1.
 * The three theme subclasses add nothing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

import feeds.FeedItem;

/**
 * news_item_view_theme_one/two/three (only their arrangement differs): the item's image (unless
 * the layout type has none), title and date, and a lock while the feature needs a login; a tap
 * opens the item.
 */
public abstract class NewsItemViewThemeBinding extends VmBinding<NewsListItemVM> {

    @NonNull
    public final ImageView image;
    private final TextView title;
    private final TextView date;
    private final ImageView lock;

    protected NewsItemViewThemeBinding(DataBindingComponent component, View root) {
        // 5 and 2 line up with view(1) to view(4) and with live(0) and live(1).
        super(component, root, 5, 2);
        image = view(1);
        title = view(2);
        date = view(3);
        lock = view(4);
    }

    @Override
    protected void bind(NewsListItemVM vm) {
        // A null vm leaves every view as the last bind left it.
        if (vm == null) return;
        // item is used without a check, so getNewsItemViewModel must not return null.
        NewsItemVM item = vm.getNewsItemViewModel();
        FeedItem feedItem = item.getItem();
        text(title, feedItem == null ? null : feedItem.getTitle());
        text(date, item.getFormattedDate());
        Boolean imageVisible = live(0, vm.getImageVisible());
        shown(image, imageVisible);
        // The image is loaded only while it is visible; a hidden image view keeps whatever it
        // showed before.
        if (Boolean.TRUE.equals(imageVisible)) image(image, feedItem == null ? null : feedItem.getImageUrl());
        shown(lock, live(1, item.getLockState()));
        click(getRoot(), vm::onClick);
    }
}
