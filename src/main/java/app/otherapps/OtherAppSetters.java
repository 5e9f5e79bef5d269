/*
 * Static setters that assign the strings and style fields of an OtherAppVM directly. Each value is
 * stored as passed, with no null check made here.
 */
package app.otherapps;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;

public final class OtherAppSetters {

    public static void setStrings(OtherAppVM obj, Languages.Language.Strings param) {
        obj.strings = param;
    }


    public static void setStyle(OtherAppVM obj, Styles.Style param) {
        obj.style = param;
    }
}
