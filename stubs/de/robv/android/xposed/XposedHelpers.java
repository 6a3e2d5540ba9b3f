/*
 * Stand-in for the Xposed framework (a host program, not rebuilt here): finds classes, methods and
 * fields by name, and hooks methods.
 */
package de.robv.android.xposed;

import java.lang.reflect.Field;
import java.util.Arrays;

public final class XposedHelpers {
    private XposedHelpers() {
    }

    public static Class<?> findClass(String className, ClassLoader classLoader) {
        try {
            return Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The parameter types of the declared method come first, the hook last. */
    public static void findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        int last = parameterTypesAndCallback.length - 1;
        Class<?>[] parameterTypes = Arrays.copyOf(parameterTypesAndCallback, last, Class[].class);
        try {
            XposedBridge.hookMethod(clazz.getDeclaredMethod(methodName, parameterTypes),
                    (XC_MethodHook) parameterTypesAndCallback[last]);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Only the object's own class is searched here; Xposed also searches its superclasses.
     */
    public static Object getObjectField(Object obj, String fieldName) {
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
