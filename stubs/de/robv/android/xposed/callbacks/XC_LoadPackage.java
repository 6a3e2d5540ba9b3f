/*
 * Stand-in for the Xposed framework (a host program, not rebuilt here): what a module is told of a
 * loaded package.
 */
package de.robv.android.xposed.callbacks;

public final class XC_LoadPackage {
    private XC_LoadPackage() {
    }

    /**
     * Xposed's version also carries processName and appInfo.
     */
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
