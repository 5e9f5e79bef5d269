/*
 * Static setters that write straight into the downloads view model's public strings and style
 * fields. Each value is stored as given, with no null check and no copy made here. Assigning one
 * field again replaces the earlier value.
 */
package app.ondemand;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM;

public final class OnDemandDownloadsSetters {

    public static void setStrings(OnDemandDownloadsFragmentVM obj, Languages.Language.Strings param) {
        obj.strings = param;
    }


    public static void setStyle(OnDemandDownloadsFragmentVM obj, Styles.Style param) {
        obj.style = param;
    }
}
