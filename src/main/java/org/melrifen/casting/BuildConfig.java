package org.melrifen.casting;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
