package com.sensetime.kestrel;

/**
 * Automatically generated file. 请勿修改此文件！
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
	@Deprecated
	public static final String APPLICATION_ID = "com.sensetime.kestrel";
	public static final String LIBRARY_PACKAGE_NAME = "com.sensetime.kestrel";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "normal";
	public static final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "1.2.5";
}
