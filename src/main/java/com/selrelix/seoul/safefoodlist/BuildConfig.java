package com.selrelix.seoul.safefoodlist;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
