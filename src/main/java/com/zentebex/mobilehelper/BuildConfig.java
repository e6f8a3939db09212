package com.zentebex.mobilehelper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
