// The server stand-in's uploads: the anchor's cover upload of the app's own server, and Qiniu's form upload (a cloud
// storage service that can't be had), which QiniuUploader's setting points at (LocalServer.start).
package local.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.imageio.ImageIO;

final class AnchorEndpoints {
    private AnchorEndpoints() {
    }

    static void register(LocalServer server) {
        // The covers go to review; each must be a picture of its shape: the square 1:1, the rectangle 16:9.
        server.on("/shouyin_api/user/cover/image/upload", params -> {
            String square = params.get("square");
            String rectangle = params.get("rectangle");
            checkShape(server, square, 1, 1, "方形封面须为1:1的图片，请重新选择");
            checkShape(server, rectangle, 16, 9, "长方形封面须为16:9的图片，请重新选择");
            JsonObject cover = new JsonObject();
            cover.addProperty("status", 1);
            cover.addProperty("square", server.baseUrl() + square);
            cover.addProperty("rectangle", server.baseUrl() + rectangle);
            server.data().add("anchor_cover", cover);
            return cover;
        });
        // A file under the key asked for, or under its content's hash; the upload token must be given.
        server.on("/qiniu/upload", (LocalServer.Raw) params -> {
            if (params.get("token") == null || params.get("token").isEmpty()) {
                throw new LocalServer.Failure(401, "token not specified");
            }
            byte[] file = params.get("file") == null ? null : server.upload(params.get("file"));
            if (file == null) {
                throw new LocalServer.Failure(400, "file not specified");
            }
            String key = params.containsKey("key") ? params.get("key") : sha1(file);
            if (!server.data().has("qiniu_files")) {
                server.data().add("qiniu_files", new JsonObject());
            }
            server.data().getAsJsonObject("qiniu_files").addProperty(key, params.get("file"));
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            return answer;
        });
    }

    private static void checkShape(LocalServer server, String path, int width, int height, String refusal) {
        BufferedImage image = null;
        byte[] file = path == null ? null : server.upload(path);
        try {
            image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException ignored) {
            // not a picture: refused below
        }
        if (image == null || image.getWidth() * height != image.getHeight() * width) {
            throw new LocalServer.Failure(1, refusal);
        }
    }

    private static String sha1(byte[] content) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(content)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
