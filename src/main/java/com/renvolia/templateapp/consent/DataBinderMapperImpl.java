/*
 * Turns a consent layout id and its inflated root view into the matching binding class.
 * getDataBinder first maps the layout id to a local code through layoutCodes, then reads the
 * root's tag to pick the phone or television binding. getLayoutId does the reverse, from a tag to
 * a layout id, through LayoutTags. collectDependencies adds the base adapters mapper.
 */
package com.renvolia.templateapp.consent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.consent.databinding.PrivacyPolicyPhoneBinding;
import app.consent.databinding.PrivacyPolicyTvBinding;
import app.consent.databinding.PrivacyPolicyUninstallFragmentBindingImpl;
import app.consent.databinding.PrivacyPolicyUninstallFragmentBindingTelevisionImpl;

/**
 * Resolves the consent module's bindings: the privacy policy screen and the "consent declined"
 * screen, each with a phone layout and a TV variant told apart by the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get gives 0 for a missing key, and the check in
   * getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 1;
  private static final int LAYOUT_FRAGMENTPRIVACYPOLICYUNINSTALL = 2;

  private static final SparseIntArray layoutCodes = new SparseIntArray(2);

  static {
    layoutCodes.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    layoutCodes.put(R.layout.fragment_privacy_policy_uninstall, LAYOUT_FRAGMENTPRIVACYPOLICYUNINSTALL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_privacy_policy gives 1 and reaches the tag check; any other
    // layout id gives 0 and falls through to return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be told apart as phone or TV, so it throws
      // rather than returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYPRIVACYPOLICY: {
          // The tag's folder prefix picks the variant: "layout/" gives the phone binding and
          // "layout-television/" the TV one. Any other tag throws IllegalArgumentException.
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new PrivacyPolicyPhoneBinding(component, view);
          }
          if ("layout-television/activity_privacy_policy_0".equals(tag)) {
            return new PrivacyPolicyTvBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPRIVACYPOLICYUNINSTALL: {
          if ("layout/fragment_privacy_policy_uninstall_0".equals(tag)) {
            return new PrivacyPolicyUninstallFragmentBindingImpl(component, view);
          }
          if ("layout-television/fragment_privacy_policy_uninstall_0".equals(tag)) {
            return new PrivacyPolicyUninstallFragmentBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy_uninstall is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not own the layout, so other mappers can be tried.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag decides the binding. A null or empty array gives null.
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both the phone and TV tags of a screen map to the same layout id. An unknown tag gives 0, as
    // a null tag does.
    Integer tmpVal = LayoutTags.tagsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name here ("_all"); every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Listing the base adapters mapper lets its bindings be resolved along with this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutTags {
    /**
     * Four tags, two per layout; this is the inverse of the tag checks in getDataBinder.
     */
    static final HashMap<String, Integer> tagsByName = new HashMap<String, Integer>(4);

    static {
      tagsByName.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      tagsByName.put("layout-television/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      tagsByName.put("layout/fragment_privacy_policy_uninstall_0", R.layout.fragment_privacy_policy_uninstall);
      tagsByName.put("layout-television/fragment_privacy_policy_uninstall_0", R.layout.fragment_privacy_policy_uninstall);
    }
  }
}
