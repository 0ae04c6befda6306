package com.pelnevel.android.hypt.app;

public final class BuildConfig { public static final boolean DEBUG = false; }
