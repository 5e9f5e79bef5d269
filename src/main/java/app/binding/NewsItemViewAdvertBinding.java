package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

/** news_item_view_advert: the in-list MPU slot. */
public class NewsItemViewAdvertBinding extends EmptyRowBinding<NewsListItemVM> {

    public NewsItemViewAdvertBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
