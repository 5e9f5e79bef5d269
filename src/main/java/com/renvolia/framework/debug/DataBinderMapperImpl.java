/*
 * Data-binding mapper for the debug module. It maps the debug_dialog and dialog_login layouts to
 * their binding classes by layout id and root-view tag, and names the base adapters mapper as its
 * only dependency.
 */
package com.renvolia.framework.debug;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import debug.R;
import debug.databinding.DebugDialogBinding;
import debug.databinding.LoginBinding;

/** Resolves the debug module's bindings: the debug dialog and its login screen. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    final Object tag = view.getTag();
    // The layout id and the root tag must both match; any other view gets null.
    if (layoutId == R.layout.debug_dialog && "layout/debug_dialog_0".equals(tag)) {
      return new DebugDialogBinding(component, view);
    }
    if (layoutId == R.layout.dialog_login && "layout/dialog_login_0".equals(tag)) {
      return new LoginBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view is bound; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/debug_dialog_0".equals(tag)) return R.layout.debug_dialog;
    // Unknown tags give 0, which no resource id uses.
    return "layout/dialog_login_0".equals(tag) ? R.layout.dialog_login : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named "_all", has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
