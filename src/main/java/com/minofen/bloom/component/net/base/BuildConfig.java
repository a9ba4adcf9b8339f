package com.minofen.bloom.component.net.base;

/** The build type (this build is a release build, as BuildInfoInit sets it). */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
