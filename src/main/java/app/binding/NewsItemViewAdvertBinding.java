/*
 * Binds an advert row in the news list by telling AdvertRowBinding which advert view model to use.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

/** news_item_view_advert: the in-list MPU slot of the row's advert view model. */
public class NewsItemViewAdvertBinding extends AdvertRowBinding<NewsListItemVM> {

    public NewsItemViewAdvertBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM advert(NewsListItemVM vm) {
        // vm is dereferenced here, so it must not be null.
        return vm.getAdvertViewModel();
    }
}
