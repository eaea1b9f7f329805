package com.syterel.phonelocator;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
