package com.vs.WIFICamera;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
