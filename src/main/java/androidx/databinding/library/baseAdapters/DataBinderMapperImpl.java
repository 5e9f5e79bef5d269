/*
 * Answers every data-binding lookup with nothing, for a module that owns no layouts.
 */
package androidx.databinding.library.baseAdapters;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The mapper of a library module with no layouts of its own (the data-binding compiler generates one per
 * module): it binds nothing and knows only the `_all` variable. The app's mapper lists one per module it
 * depends on; those modules' mappers extend this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // null tells the merged mapper that this module has no binding for the layout, so the
        // lookup tries the other mappers.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means the tag names no layout of this module.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the shared `_all` variable; any other id is unknown here.
        return localId == 0 ? "_all" : null;
    }
}
