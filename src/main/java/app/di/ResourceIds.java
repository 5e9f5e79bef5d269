package app.di;

/**
 * Fixed value that must match the resource id generated for the build that ships it.
 */
public final class ResourceIds {
    // Android resource id
    public static final int layoutId = 2131492879;
}
