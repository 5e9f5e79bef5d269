package com.renvolia.framework.debug;

/** The core module's build constants, read by reflection (app.buildinfo). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
