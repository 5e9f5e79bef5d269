/*
 * Static setters that inject an Indicator, a ScreenHelper and a MemberModel into a MemberView's
 * fields, one field per call.
 */
package app.di;

public final class MemberInjector {
    public static void setIndicator(MemberView instance, Indicator v) {
        instance.indicator = v;
    }
    public static void setScreenHelper(MemberView instance, ScreenHelper v) {
        instance.screenHelper = v;
    }
    public static void setMemberModel(MemberView instance, MemberModel v) {
        instance.memberModel = v;
    }
}
