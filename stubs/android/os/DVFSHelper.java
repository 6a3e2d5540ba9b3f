/*
 * Stand-in for the DVFSHelper of Samsung's framework (a device, not rebuilt here): each acquire
 * applies a boost for the package that the helper was made for, recorded in applied.
 */
package android.os;

import java.util.ArrayList;
import java.util.List;

public class DVFSHelper {
    public static final List<String> applied = new ArrayList<String>();

    private final String mPkgName;

    public DVFSHelper(String pkgName) {
        mPkgName = pkgName;
    }

    public void acquire() {
        applied.add(mPkgName);
    }

    public void acquire(int duration) {
        applied.add(mPkgName);
    }
}
