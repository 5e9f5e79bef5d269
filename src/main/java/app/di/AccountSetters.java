/*
 * Static setters that inject an account callback and a display config into an AccountView's
 * fields, one field per call.
 */
package app.di;

public final class AccountSetters {
    public static void setAccount(AccountView instance, AccountCallback account) {
        instance.accountCallback = account;
    }
    public static void setConfig(AccountView instance, DisplayConfig config) {
        instance.displayConfig = config;
    }
}
