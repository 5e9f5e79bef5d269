/*
 * Holds the fully qualified name of OtherAppVM, which OtherAppKeyProvider returns as its key.
 */
package app.otherapps;

public final class OtherAppClassName {
    public static String getClassName() {
        return "com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM";
    }
}
