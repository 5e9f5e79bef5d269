/*
 * Lists what a belt item's layout reads on each bind, and the action that its tap calls.
 * HomeBeltItemBinding passes each result straight to its views.
 */
package app.binding;

import androidx.annotation.Nullable;

/**
 * What the view model of a content belt item offers its layout ({@link HomeBeltItemBinding}):
 * the image, title and subtitle it shows, and what a tap does.
 */
public interface HomeBeltItem {

    @Nullable
    String getImageUrl();

    @Nullable
    String getTitle();

    @Nullable
    String getSubtitle();

    /**
     * Called when the item's root view is tapped.
     */
    void onItemClicked();
}
