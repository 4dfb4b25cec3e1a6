package kr.co.melratix.bizpush.rest.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
