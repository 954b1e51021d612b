package com.elnolix.radiohubnews;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
