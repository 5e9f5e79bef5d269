package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM;

/** An article on a news belt: its image, title and date; a tap opens it. */
public abstract class NewsBeltItemBinding extends HomeBeltItemBinding<VeltaRioNewsItemVM> {

    protected NewsBeltItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void bind(@Nullable VeltaRioNewsItemVM vm) {
        if (vm != null) item(vm.getImageUrl(), vm.getTitle(), vm.getSubtitle(), vm::onItemClicked);
    }
}
