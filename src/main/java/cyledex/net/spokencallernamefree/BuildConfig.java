package cyledex.net.spokencallernamefree;

// This class allows the use of build type specific code.
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
