/*
 * Stand-in for the Xposed framework (a host program, not rebuilt here). It keeps the hooks that
 * modules set, runs a hooked method through them (invokeHooked), and loads a module (loadModule).
 * main is the framework's part of a boot: it loads the module that assets/xposed_init names, then
 * makes the device's boost calls through their hooks and prints which boosts were applied.
 */
package de.robv.android.xposed;

import android.content.Context;
import android.content.Intent;
import android.os.DVFSHelper;

import com.sec.android.app.twdvfs.TwDVFSBroadcastReceiver;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {
    private static final Map<Method, List<XC_MethodHook>> hooks = new HashMap<Method, List<XC_MethodHook>>();

    private XposedBridge() {
    }

    public static void log(Throwable t) {
        t.printStackTrace();
    }

    static void hookMethod(Method method, XC_MethodHook callback) {
        // A list in hooking order; Xposed keeps a priority-sorted set, so a repeated callback runs
        // once.
        hooks.computeIfAbsent(method, m -> new ArrayList<XC_MethodHook>()).add(callback);
    }

    /** Calls the method as the hooked device would: its hooks first, then the method unless a hook answered. */
    public static Object invokeHooked(Method method, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        for (XC_MethodHook callback : hooks.getOrDefault(method, Collections.<XC_MethodHook>emptyList())) {
            callback.beforeHookedMethod(param);
            if (param.returnEarly) {
                return param.result;
            }
        }
        try {
            return method.invoke(thisObject, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** A new boot: drops all hooks, creates the module, calls initZygote, then handleLoadPackage for each package. */
    public static void loadModule(String className, String... packageNames) throws Exception {
        hooks.clear();
        Object module = Class.forName(className).getDeclaredConstructor().newInstance();
        ((IXposedHookZygoteInit) module).initZygote(new IXposedHookZygoteInit.StartupParam());
        for (String packageName : packageNames) {
            XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
            param.packageName = packageName;
            param.classLoader = XposedBridge.class.getClassLoader();
            ((IXposedHookLoadPackage) module).handleLoadPackage(param);
        }
    }

    /** args: the packages whose DVFSHelper asks for a boost. */
    public static void main(String[] args) throws Throwable {
        // Only the first line is loaded; Xposed loads every class that xposed_init names.
        String module = Files.readAllLines(Paths.get("src/main/assets/xposed_init")).get(0).trim();
        loadModule(module, "android", "com.sec.android.app.twdvfs");
        invokeHooked(TwDVFSBroadcastReceiver.class.getDeclaredMethod("onReceive", Context.class, Intent.class),
                new TwDVFSBroadcastReceiver(), null, null);
        for (String packageName : args) {
            invokeHooked(DVFSHelper.class.getDeclaredMethod("acquire"), new DVFSHelper(packageName));
        }
        System.out.println("TwDVFSBroadcastReceiver boosts applied: " + TwDVFSBroadcastReceiver.boosts);
        System.out.println("DVFSHelper boosts applied for: " + DVFSHelper.applied);
    }
}
