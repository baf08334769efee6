/*
 * Hands a live BaseActivity2 to a singleton found by class name at run time: reflectBuried checks
 * that the activity is still alive, fetches and caches the singleton through its static
 * getInstance, then calls putActivity(Activity) on it. Reflection failures are printed and
 * swallowed, so an absent class simply means the call is skipped.
 */
package com.talbera.bizlibrary.utils;

import android.app.Activity;

import com.talbera.bizlibrary.activity.BaseActivity2;
import com.talbera.libutil.uiutil.LifeCycleChecker;

import java.lang.reflect.Method;

public class BaseActivityReflectUtil {


    private static void invokeMethod(Object obj, String methodName, Class<?>[] classes, Object... args)  {
        try {
            // getMethod finds only public methods, inherited ones included.
            Method method = obj.getClass().getMethod(methodName, classes);
            method.setAccessible(true);
            method.invoke(obj, args);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static Object buriedInstance;

    private static Object invokeStaticMethod(String className, String methodName, Class<?>[] classes, Object... args) {

        Class classType = null;
        Object mObject = null;
        try {
            classType = Class.forName(className);


            Method method  = classType.getMethod(methodName, classes);


            method.setAccessible(true);
            // A null receiver is passed because the target is a static method.
            mObject = method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mObject;
    }

    public static void reflectBuried(BaseActivity2 baseActivity2){
        if (!LifeCycleChecker.isActivitySurvival(baseActivity2)) {
            return;
        }
        // Cached after the first success; a null result leaves it null, so the lookup is tried
        // again on the next call.
        if (buriedInstance == null) {
            buriedInstance = invokeStaticMethod("com.talbera.basic.helper.BuriedPointUtils","getInstance",null);
        }
        if (buriedInstance != null){
            invokeMethod(buriedInstance,"putActivity",new Class[]{Activity.class},baseActivity2);
        }
    }

}
