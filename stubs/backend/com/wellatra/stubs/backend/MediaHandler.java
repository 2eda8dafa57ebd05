package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * The media centre: its config, multipart uploads (whole files and slices), image watermarks, and the
 * uploaded files themselves at media/file/{mediaId}. Replies are {code, message, data}; data of an
 * upload is the app's MediaCenterResp {mediaId, url, width, height, fileSize, name}.
 */
class MediaHandler implements Backend.Area {
    final Map<Long, byte[]> files = new HashMap<>();
    final Map<String, TreeMap<Integer, byte[]>> slices = new HashMap<>();

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("media/config", r -> {
            String base = b.url().substring(0, b.url().length() - 1);
            JsonObject vo = UserHandler.obj("storeType", "local");
            vo.addProperty("cdnDomain", base);
            vo.addProperty("processDomain", base);
            vo.add("supportDomains", Store.GSON.toJsonTree(new String[]{base}));
            return vo;
        });
        for (String path : new String[]{"media/upload", "media/image/upload", "media/audio/upload", "media/video/upload"}) {
            b.on(path, r -> {
                Object[] file = filePart(r);
                return save(s, b, (String) file[0], (byte[]) file[1]);
            });
        }
        b.on("media/preUpload", r -> {
            String fieldId = r.query.containsKey("fieldId") && slices.containsKey(r.query.get("fieldId"))
                    ? r.query.get("fieldId") : String.valueOf(s.nextId("media"));
            slices.computeIfAbsent(fieldId, k -> new TreeMap<>());
            s.map("sliceUploads").add(fieldId, UserHandler.obj("blocks", Integer.parseInt(need(r, "blocks"))));
            s.map("sliceUploads").getAsJsonObject(fieldId).addProperty("fileName", need(r, "fileName"));
            JsonArray parts = new JsonArray();
            for (int i = 1; i <= Integer.parseInt(need(r, "blocks")); i++) {
                JsonObject part = UserHandler.obj("part", i);
                part.addProperty("isUpload", slices.get(fieldId).containsKey(i));
                parts.add(part);
            }
            JsonObject vo = UserHandler.obj("fieldId", fieldId);
            vo.add("uploadParts", parts);
            return vo;
        });
        b.on("media/sliceUpload", r -> {
            String fieldId = need(r, "fieldId");
            JsonObject upload = s.map("sliceUploads").getAsJsonObject(fieldId);
            byte[] data = (byte[]) filePart(r)[1];
            CRC32 crc = new CRC32();
            crc.update(data);
            if (upload == null || !String.valueOf(crc.getValue()).equals(need(r, "crc"))) {
                throw new Fail("400", upload == null ? "unknown fieldId" : "crc mismatch");
            }
            TreeMap<Integer, byte[]> got = slices.get(fieldId);
            got.put(Integer.parseInt(need(r, "block")), data);
            if (got.size() < upload.get("blocks").getAsInt()) {
                JsonObject vo = UserHandler.obj("fieldId", fieldId);
                vo.addProperty("uploaded", got.size());
                return vo;
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            got.values().forEach(whole::writeBytes);
            slices.remove(fieldId);
            s.map("sliceUploads").remove(fieldId);
            return save(s, b, upload.get("fileName").getAsString(), whole.toByteArray());
        });
        b.on("media/watermark", r -> {
            JsonObject src = s.find("media", "url", r.need("url"));
            BufferedImage pic = src == null ? null : image(files.get(src.get("mediaId").getAsLong()));
            if (pic == null) {
                throw new Fail("404", "no image at " + r.str("url"));
            }
            BufferedImage img = new BufferedImage(pic.getWidth(), pic.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.drawImage(pic, 0, 0, null);
            for (JsonElement e : r.arr("imageWaterMarks")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject own = m.has("url") && !m.get("url").isJsonNull() ? s.find("media", "url", m.get("url").getAsString()) : null;
                BufferedImage mark = own != null ? image(files.get(own.get("mediaId").getAsLong())) : ownMark();
                if (mark == null) {
                    throw new Fail("404", "no image at " + m.get("url").getAsString());
                }
                String gravity = m.has("gravity") ? m.get("gravity").getAsString() : "southeast";
                int dx = m.has("dx") ? m.get("dx").getAsInt() : 0, dy = m.has("dy") ? m.get("dy").getAsInt() : 0;
                int x = gravity.endsWith("east") ? img.getWidth() - mark.getWidth() - dx
                        : gravity.endsWith("west") ? dx : (img.getWidth() - mark.getWidth()) / 2;
                int y = gravity.startsWith("south") ? img.getHeight() - mark.getHeight() - dy
                        : gravity.startsWith("north") ? dy : (img.getHeight() - mark.getHeight()) / 2;
                float alpha = m.has("dissolve") ? m.get("dissolve").getAsInt() / 100f : 1f;
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(1, alpha))));
                g.drawImage(mark, x, y, null);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new Fail("500", e.toString());
            }
            return save(s, b, src.get("name").getAsString().replaceAll("\\.\\w+$", "") + "_wm.png", out.toByteArray());
        });
        b.on("media/file", r -> {
            byte[] f = files.get(Long.parseLong(r.name.substring(r.name.lastIndexOf('/') + 1)));
            if (f == null) {
                throw new Fail("404", "no such file");
            }
            return f;
        });
    }

    static String need(Req r, String key) throws Fail {
        String v = r.query.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail("400", "missing " + key);
        }
        return v;
    }

    /** The media centre's own mark: a small white tag. */
    static BufferedImage ownMark() {
        BufferedImage mark = new BufferedImage(40, 14, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = mark.createGraphics();
        g.setColor(new Color(255, 255, 255, 200));
        g.fillRect(0, 0, 40, 14);
        g.setColor(Color.DARK_GRAY);
        g.drawString("MC", 12, 11);
        g.dispose();
        return mark;
    }

    static BufferedImage image(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    JsonObject save(Store s, Backend b, String name, byte[] data) {
        long id = s.nextId("media");
        files.put(id, data);
        BufferedImage img = image(data);
        JsonObject vo = UserHandler.obj("mediaId", id);
        vo.addProperty("url", b.url() + "media/file/" + id);
        vo.addProperty("width", img == null ? 0 : img.getWidth());
        vo.addProperty("height", img == null ? 0 : img.getHeight());
        vo.addProperty("fileSize", data.length);
        vo.addProperty("name", name);
        s.list("media").add(vo);
        return vo;
    }

    /** The part named "file" of a multipart/form-data body: {filename, bytes}. */
    static Object[] filePart(Req r) throws Fail {
        String type = r.contentType();
        int at = type.indexOf("boundary=");
        if (r.header("accessKey") == null || at < 0) {
            throw new Fail("400", at < 0 ? "multipart body expected" : "missing accessKey");
        }
        String body = new String(r.raw, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (int start = body.indexOf(boundary); start >= 0; ) {
            int next = body.indexOf(boundary, start + boundary.length());
            int head = body.indexOf("\r\n\r\n", start);
            if (next < 0 || head < 0) {
                break;
            }
            String headers = body.substring(start, head);
            if (headers.contains("name=\"file\"")) {
                int fn = headers.indexOf("filename=\"");
                String name = fn < 0 ? "file" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                byte[] bytes = body.substring(head + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
                return new Object[]{new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), bytes};
            }
            start = next;
        }
        throw new Fail("400", "no file part");
    }
}
