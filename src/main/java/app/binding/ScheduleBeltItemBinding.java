package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;

/** A coming-up episode on the schedule belt: its image, title and time; a tap opens it. */
public abstract class ScheduleBeltItemBinding extends HomeBeltItemBinding<VeltaRioScheduleEpisodeVM> {

    protected ScheduleBeltItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void bind(@Nullable VeltaRioScheduleEpisodeVM vm) {
        if (vm != null) item(vm.getImageUrl(), vm.getTitle(), vm.getSubtitle(), vm::onItemClicked);
    }
}
