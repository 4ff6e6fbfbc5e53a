package com.pelvavik.xibao.egame;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
