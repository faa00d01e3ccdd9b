package com.misaza.learnspanishwords;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
