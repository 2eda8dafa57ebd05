package com.wellatra.cashier.billing;

import com.wellatra.stubs.backend.Backend;
import java.util.Map;

/** TEMP debugging: prints every backend op. */
public class DBG {
    @SuppressWarnings("unchecked")
    public static void wrap(Backend b) throws Exception {
        java.lang.reflect.Field f = Backend.class.getDeclaredField("ops");
        f.setAccessible(true);
        Map<String, Backend.Op> ops = (Map<String, Backend.Op>) f.get(b);
        for (Map.Entry<String, Backend.Op> e : ops.entrySet()) {
            Backend.Op op = e.getValue();
            String name = e.getKey();
            if (name.contains("wm/")) continue;
            e.setValue(r -> {
                String in = r.param.toString();
                try {
                    Object o = op.run(r);
                    System.out.println("DBG " + name + " " + cut(in) + " => " + cut(com.wellatra.stubs.backend.Store.GSON.toJson(o)));
                    return o;
                } catch (Backend.Fail x) {
                    System.out.println("DBG " + name + " " + cut(in) + " => FAIL " + x.getMessage());
                    throw x;
                } catch (RuntimeException x) {
                    System.out.println("DBG " + name + " " + cut(in) + " => EXC " + x);
                    throw x;
                }
            });
        }
    }

    static String cut(String s) {
        return s.length() > 1500 ? s.substring(0, 1500) + "..." : s;
    }
}
