/*
 * Keeps a global list of Mapping entries that pair action paths with Activity classes, and
 * resolves a Uri against that list. The first route() or resolveIntent() call fills the list by
 * running com.wellatra.routerstub.RouterInit.init through reflection. Matching scans the list in
 * order and the first match wins. If the application object implements RouterCallback, it can veto
 * a route, observe an open, or be told of a miss.
 */
package com.wellatra.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * 本类作为路由中枢,记录下了所有Action(url)与Activity之间的映射关系,当发起请求时,
 * 路由分派器会在本类的路由表中根据Action的匹配情况,进而确定响应的目标Activity
 *
 */

public final class ActivityRouters {

    /**
     * List order decides priority: register puts names containing "/:" at the back and all others
     * at the front.
     */
    public static LinkedList<Mapping> mappings = new LinkedList<>();

    public static RouterCallback getCallback(Context context) {
        // Only the application object is consulted. The result is null when context is null or the
        // application does not implement RouterCallback.
        if (context == null || !(context.getApplicationContext() instanceof RouterCallback)) {
            return null;
        }
        return (RouterCallback) context.getApplicationContext();
    }

    public static void initRouters() {
        // Initialization runs only while the list is empty. If reflection fails, the error is
        // printed and the list stays empty, so the next call tries again.
        if (!mappings.isEmpty()) {
            return;
        }

        Class<?> clz = null;
        try {
            clz = Class.forName("com.wellatra.routerstub.RouterInit");
            Object obj = clz.newInstance();
            Method method = clz.getMethod("init");
            method.invoke(obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册ActionNames和Activity
     */
    public static
    void register(String ActionNames, Class<? extends Activity> clazz, ParamTypes paramTypes) {
        // For example, "user/:id" goes last and "LoginActivity" goes first. Among plain names, a
        // later registration sits ahead of earlier ones. Duplicates are not checked, and the
        // earliest in the list wins.
        if (ActionNames.indexOf("/:") != -1) {
            mappings.addLast(new Mapping(ActionNames, clazz, paramTypes));
        } else {
            mappings.addFirst(new Mapping(ActionNames, clazz, paramTypes));
        }
    }

    /**
     * 在context中打开url
     *
     * @return true-如果能够成功导向url对应的目标Activity, 否则false
     */
    public static boolean open(Context context, Uri url) {
        // route() treats -21 as the signal to use startActivity instead of startActivityForResult.
        return route(context, url, -21);//-21标识不收集返回数据
    }

    public static boolean route(Context context, Uri url, int requestCode) {
        initRouters();
        Path p = Path.create(url);
        RouterCallback callback = getCallback(context);
        for (Mapping mapping : mappings) {
            // intercept is asked only after a match. A veto returns false without calling
            // notFound.
            if (mapping.match(p)) {
                if (callback != null) {
                    if (callback.intercept(context, url)) {
                        return false;
                    }
                }
                Intent intent = new Intent(context, mapping.getActivity());
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK and cannot
                // receive results, so it always uses startActivity.
                boolean mixed = context instanceof Activity;
                if (!mixed) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtras(mapping.parseExtras(url));
                if (callback != null) {
                    callback.beforeOpen(context, url);
                }
                if (requestCode == -21 || !mixed) {
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
                if (callback != null) {
                    callback.afterOpen(context, url);
                }
                return true;
            }
        }
        // notFound fires only when no mapping matched the path.
        if (callback != null) {
            callback.notFound(context, url);
        }
        return false;
    }

    /**
     * 在context中打开urlStr
     *
     * @return true-如果能够成功导向urlStr对应的目标Activity, 否则false
     */
    public static boolean openUrl(Context context, String urlStr) {
        return open(context, Uri.parse(urlStr));
    }

    /**
     * @param url
     * @return 返回url对应的目标Activity的Intent, 并没有真正打开
     */
    public static Intent resolveIntent(Context context, Uri url) {
        // Works like route() but never starts anything: it adds no NEW_TASK flag, skips afterOpen
        // and notFound, and returns null on a miss or a veto.
        initRouters();
        Path p = Path.create(url);
        RouterCallback callback = getCallback(context);
        for (Mapping mapping : mappings) {
            if (mapping.match(p)) {
                if (callback != null) {
                    if (callback.intercept(context, url)) {
                        return null;
                    }
                }

                Intent intent = new Intent(context, mapping.getActivity());
                intent.putExtras(mapping.parseExtras(url));
                if (callback != null) {
                    callback.beforeOpen(context, url);
                }
                return intent;
            }
        }
        return null;
    }

    /**
     * @param urlStr
     * @return 返回url对应的目标Activity的Intent, 并没有真正打开
     */
    public static Intent resolveIntentUrl(Context context, String urlStr) {
        return resolveIntent(context, Uri.parse(urlStr));
    }
}
