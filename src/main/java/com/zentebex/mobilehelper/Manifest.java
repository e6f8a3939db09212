/*
 * Holds custom permission names as string constants, each made of the app package name followed by
 * a permission suffix.
 */
package com.zentebex.mobilehelper;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zentebex.mobilehelper.permission.JPUSH_MESSAGE";
        public static final String MMOAUTH_CALLBACK="com.zentebex.mobilehelper.permission.MMOAUTH_CALLBACK";
        public static final String MM_MESSAGE="com.zentebex.mobilehelper.permission.MM_MESSAGE";
    }
}
