package com.callalia.free.spanish_vocab;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
