/*
 * Exposes the social screen's only list, found by its layout id when the binding is built, so that
 * the fragment can fill it. No data is bound in this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.renvolia.templateapp.R;
import com.renvolia.templateapp.view.view.EmptyStateSocialItemRecyclerView;

/**
 * Binding of layout/fragment_social.xml. The list bindEmptyStateSocialItems fills. SocialFragment fills it.
 */
public class FragmentSocialBinding extends LayoutBinding {

    /**
     * recyclerSocial is read back from index 1 in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerSocial, 1);
    }

    @NonNull public final EmptyStateSocialItemRecyclerView recyclerSocial;

    public FragmentSocialBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 2 is one more than the only mapped index, the same as in the other one-view layouts.
        super(component, root, 2, 0, sViewsWithIds);
        recyclerSocial = view(1);
    }
}
