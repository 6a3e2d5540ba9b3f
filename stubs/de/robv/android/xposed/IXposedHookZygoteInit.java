/*
 * Stand-in for the Xposed framework (a host program, not rebuilt here): a module called once, when
 * the framework starts.
 */
package de.robv.android.xposed;

public interface IXposedHookZygoteInit {
    /**
     * No throws Throwable, unlike Xposed's.
     */
    void initZygote(StartupParam startupParam);

    class StartupParam {
    }
}
