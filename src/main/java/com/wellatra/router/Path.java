/*
 * Turns either an incoming Uri or a route format string into a list of segments, so the two can be
 * compared segment by segment.
 */
package com.wellatra.router;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The segments of a url the router matches: its host, then each path segment
 * ("wellatra://sample/v1/v2" gives sample, v1, v2). Scheme and query take no part.
 */
public final class Path {

    public final List<String> segments;

    private Path(List<String> segments) {
        this.segments = segments;
    }

    public static Path create(Uri uri) {
        List<String> segments = new ArrayList<>();
        // A Uri without a host adds no host segment, so its path segments start the list.
        if (uri.getHost() != null) {
            segments.add(uri.getHost());
        }
        segments.addAll(uri.getPathSegments());
        return new Path(segments);
    }

    /**
     * The segments of a route format: "name" or "name/:param1/:param2".
     */
    static Path parse(String format) {
        List<String> segments = new ArrayList<>();
        for (String segment : format.split("/")) {
            // Empty pieces from leading, trailing or doubled slashes are skipped: "/name//:id/"
            // gives name and :id.
            if (segment.length() > 0) {
                segments.add(segment);
            }
        }
        return new Path(segments);
    }
}
