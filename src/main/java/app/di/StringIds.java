/*
 * Two int constants that refer to string resources, one for a title and one for a message.
 */
package app.di;

public final class StringIds {
    // Android resource ids
    public static final int titleId = 2131886257;
    public static final int messageId = 2131886314;
}
