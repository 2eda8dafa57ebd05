/*
 * Handles the result of deleting tags and aliases: the command's success and failure name lists
 * are split by their "ali/" and "tag/" prefixes into four lists, and each kind with any entries is
 * reported separately. For tags, successful names go to a bulk call on com.vivo.push.d.a(), a
 * result code is recorded for the request id, and onDelTags is posted through f_2.b. Aliases
 * follow the same path with onDelAlias. When both kinds are present, two codes are recorded for
 * the same request id.
 */
package com.vivo.push.c;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理删除标签和别名结果的Handler
 */
public final class g extends o {

    public g(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.g command) {
        com.vivo.push.b.t tagAliasCommand = (com.vivo.push.b.t) command;
        List<String> successNames = tagAliasCommand.c;
        List<String> failedNames = tagAliasCommand.d;
        final List<String> successAliases = new ArrayList<String>();
        final List<String> successTags = new ArrayList<String>();
        final List<String> failedAliases = new ArrayList<String>();
        final List<String> failedTags = new ArrayList<String>();
        final int code = tagAliasCommand.g;
        final String requestId = tagAliasCommand.f;
        // 按前缀拆分为别名和标签
        if (successNames != null) {
            for (String name : successNames) {
                // replace removes every occurrence of the prefix text, not only the leading one,
                // so "tag/a/tag/b" becomes "a/b"; names with neither prefix are dropped.
                if (name.startsWith("ali/")) {
                    successAliases.add(name.replace("ali/", ""));
                } else if (name.startsWith("tag/")) {
                    successTags.add(name.replace("tag/", ""));
                }
            }
        }
        if (failedNames != null) {
            for (String name : failedNames) {
                if (name.startsWith("ali/")) {
                    failedAliases.add(name.replace("ali/", ""));
                } else if (name.startsWith("tag/")) {
                    failedTags.add(name.replace("tag/", ""));
                }
            }
        }
        if (successTags.size() > 0 || failedTags.size() > 0) {
            if (successTags.size() > 0) {
                com.vivo.push.d.a().b(successTags);
            }
            int resultCode;
            com.vivo.push.d client = com.vivo.push.d.a();
            if (failedTags.size() > 0) {
                // Any failed tag makes the recorded code 10000, otherwise the command's own code
                // is kept; the posted callback still receives the original code.
                resultCode = 10000;
            } else {
                resultCode = code;
            }
            client.a(requestId, resultCode);
            com.vivo.push.f_2.b(new Runnable() {
                @Override
                public final void run() {
                    c.onDelTags(a_3, code, successTags, failedTags, requestId);
                }
            });
        }
        if (successAliases.size() > 0 || failedAliases.size() > 0) {
            if (successAliases.size() > 0) {
                com.vivo.push.d aliasClient = com.vivo.push.d.a();
                // d() is called on the client only when one of the deleted aliases equals its
                // field i.
                if (successAliases.contains(aliasClient.i)) {
                    aliasClient.d();
                }
            }
            com.vivo.push.d.a().a(requestId, code);
            com.vivo.push.f_2.b(new Runnable() {
                @Override
                public final void run() {
                    c.onDelAlias(a_3, code, successAliases, failedAliases, requestId);
                }
            });
        }
    }
}
