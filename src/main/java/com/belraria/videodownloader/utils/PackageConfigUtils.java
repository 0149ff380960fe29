package com.belraria.videodownloader.utils;

/**
 * The build's variant: the main package or one of the variants 1-4, each with its own screens.
 */
public class PackageConfigUtils {

    public static final int PACKAGE_MAIN = 0;

    /** The variant of this build. */
    public static int CURRENT_PACKAGE = PACKAGE_MAIN;

    public static boolean isPackageMain() {
        return CURRENT_PACKAGE == PACKAGE_MAIN;
    }

    public static boolean isPackage1() {
        return CURRENT_PACKAGE == 1;
    }

    public static boolean isPackage2() {
        return CURRENT_PACKAGE == 2;
    }

    public static boolean isPackage3() {
        return CURRENT_PACKAGE == 3;
    }

    public static boolean isPackage4() {
        return CURRENT_PACKAGE == 4;
    }
}
