/*
 * Stand-in for the Xposed framework (a host program, not rebuilt here): a module called for each
 * package that the framework loads.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

public interface IXposedHookLoadPackage {
    /**
     * No throws Throwable, unlike Xposed's.
     */
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam);
}
