/*
 * Fills a social post row from the list item and its nested item view model. Taps on the row and
 * on the share icon go to separate handlers.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM;
import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM;

/**
 * social_item_row: the network's icon, the poster's name, the post's age, text and image, and a
 * share button; a tap opens the post.
 */
public class SocialItemRowBinding extends VmBinding<SocialListItemVM> {

    private final ImageView image;
    private final TextView fromName;
    private final TextView time;
    private final TextView body;
    private final ImageView share;
    private final ImageView network;

    public SocialItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 7, 0);
        image = view(1);
        fromName = view(2);
        time = view(3);
        body = view(4);
        share = view(5);
        network = view(6);
    }

    @Override
    protected void bind(SocialListItemVM vm) {
        // A null item leaves every view and listener as it was.
        if (vm == null) return;
        SocialItemVM item = vm.getSocialItemVM();
        text(fromName, vm.getFromName());
        text(time, item.getTimeText());
        // The post's own text wins; the list item's caption is used only when that text is null.
        text(body, item.getText() != null ? item.getText() : vm.getCaption());
        image(image, item.getImageUrl());
        // The image view is shown only when an image URL exists and is hidden otherwise.
        shown(image, item.getImageUrl() != null);
        Integer icon = vm.getTypeIconRes();
        // Checked first because unboxing a null Integer for setImageResource would throw a
        // NullPointerException.
        if (icon != null) network.setImageResource(icon);
        click(getRoot(), vm::onOpenClicked);
        click(share, vm::onShareClicked);
    }
}
