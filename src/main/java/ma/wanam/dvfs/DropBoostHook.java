package ma.wanam.dvfs;

import java.util.List;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

/**
 * Drops a DVFSHelper boost request: every one, or those of the black-listed packages.
 */
class DropBoostHook extends XC_MethodHook {
    /**
     * When true, every boost is dropped and the black list is never read.
     */
    final boolean dropAll;
    /**
     * Matched whole: "a.app" drops a.app's boosts but not those of "a.app.extra".
     */
    final List<String> blackList;

    DropBoostHook(boolean dropAll, List<String> blackList) {
        this.dropAll = dropAll;
        this.blackList = blackList;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        // Exact package names: answering the call skips the boost.
        if (dropAll || blackList.contains(XposedHelpers.getObjectField(param.thisObject, "mPkgName"))) {
            param.setResult(null);
        }
    }
}
