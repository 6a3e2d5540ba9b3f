/*
 * Stand-in for the Xposed framework (a host program, not rebuilt here): a hook that runs before a
 * hooked method, and may answer in its place.
 */
package de.robv.android.xposed;

public abstract class XC_MethodHook {
    /**
     * Abstract here; Xposed's is an empty default.
     */
    protected abstract void beforeHookedMethod(MethodHookParam param) throws Throwable;

    public static class MethodHookParam {
        public Object thisObject;
        Object result;
        boolean returnEarly;

        /** Answers the call with this result; the hooked method itself is not run. */
        public void setResult(Object result) {
            this.result = result;
            returnEarly = true;
        }
    }
}
