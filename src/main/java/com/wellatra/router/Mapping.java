/*
 * Matches a parsed Path against the route format and turns a url into activity extras. The format
 * is parsed once, in the constructor. match compares it segment by segment. parseExtras reads the
 * ":name" segments by position, then the query parameters, converts each through ParamTypes and
 * stores it with the Bundle method that fits the converted type.
 */
package com.wellatra.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * One route: a format ("name" or "name/:param1/:param2"), the activity it opens and the types
 * of its parameters.
 */
public class Mapping {

    private final String format;
    private final Path formatPath;
    private final Class<? extends Activity> activity;
    private final ParamTypes paramTypes;

    public Mapping(String format, Class<? extends Activity> activity, ParamTypes paramTypes) {
        this.format = format;
        this.formatPath = Path.parse(format);
        this.activity = activity;
        // A missing ParamTypes is replaced by an empty one, so put never needs a null check.
        this.paramTypes = paramTypes != null ? paramTypes : new ParamTypes();
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Same number of segments, and each literal segment equal (":name" segments take any value).
     */
    public boolean match(Path path) {
        List<String> expected = formatPath.segments;
        // The segment counts must agree first; for example, "order/:id" matches "order/42" but not
        // "order" or "order/42/edit".
        if (expected.size() != path.segments.size()) {
            return false;
        }
        for (int i = 0; i < expected.size(); i++) {
            String segment = expected.get(i);
            if (!segment.startsWith(":") && !segment.equals(path.segments.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The ":name" path values and the query parameters of the url, typed as the route declares.
     */
    public Bundle parseExtras(Uri uri) {
        Bundle bundle = new Bundle();
        List<String> expected = formatPath.segments;
        List<String> actual = Path.create(uri).segments;
        // The loop is bounded by both lists, so a shorter url leaves the remaining ":name" values
        // out instead of failing.
        for (int i = 0; i < expected.size() && i < actual.size(); i++) {
            String segment = expected.get(i);
            if (segment.startsWith(":")) {
                put(bundle, segment.substring(1), actual.get(i));
            }
        }
        // Query parameters are read only from hierarchical uris. A query name equal to a path name
        // overwrites the path value, because it is put later.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                put(bundle, name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }

    private void put(Bundle bundle, String name, String value) {
        Object typed = paramTypes.convert(name, value);
        if (typed instanceof Integer) {
            bundle.putInt(name, (Integer) typed);
        } else if (typed instanceof Long) {
            bundle.putLong(name, (Long) typed);
        } else if (typed instanceof Boolean) {
            bundle.putBoolean(name, (Boolean) typed);
        } else if (typed instanceof Short) {
            bundle.putShort(name, (Short) typed);
        } else if (typed instanceof Float) {
            bundle.putFloat(name, (Float) typed);
        } else if (typed instanceof Double) {
            bundle.putDouble(name, (Double) typed);
        } else if (typed instanceof Byte) {
            bundle.putByte(name, (Byte) typed);
        } else if (typed instanceof Character) {
            bundle.putChar(name, (Character) typed);
        } else {
            // Any other converted result is dropped, and the raw string is stored instead.
            bundle.putString(name, value);
        }
    }
}
