// Stand-in for the OrangeFilter beauty SDK (a renderer under licence that can't be had). Its licence check always
// refuses, and it keeps the checks it is asked for. Unlicensed, it makes no context and no effect (handle 0) and
// applies nothing, so frames pass through a filter unchanged. Extracting asset folders to disk is real.
package com.orangefilter;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OrangeFilter {
    /** The result of every licence check: refused. */
    public static final int LICENSE_REFUSED = -1;
    /** Each licence check asked for: its serial number and licence file, with a space between. */
    public static final List<String> checks = new ArrayList<>();

    public static class OF_EffectInfo {
        public int[] filterList = new int[0];
    }

    public static class OF_Param {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class OF_Paramf extends OF_Param {
        public float val;
        public float minVal;
        public float maxVal;
    }

    public static class OF_Texture {
        public int width;
        public int height;
        public int format;
        public int target;
        public int textureID;
    }

    public static class OF_FrameData {
        public byte[] imageData;
        public int width;
        public int height;
        public int widthStep;
        public int format;
        public float timestamp;
        public boolean isUseCustomHarsLib;
        public boolean trackOn;
        public int curNode;
        public boolean pickOn;
        public boolean pickResult;
        public int imageDeviceType;
        public int facePointOrientation;
        public int imageDir;
        public boolean frontCamera;
    }

    public static int checkSerialNumber(Context context, String serialNumber, String licensePath) {
        checks.add(serialNumber + " " + licensePath);
        return LICENSE_REFUSED;
    }

    public static int createContext() {
        return 0;
    }

    public static void destroyContext(int context) {
    }

    public static void setVenusModels(int context, int type, String[] paths) {
    }

    public static int createEffectFromPackage(int context, String path) {
        return 0;
    }

    public static void destroyEffect(int context, int effect) {
    }

    public static void getEffectInfo(int context, int effect, OF_EffectInfo info) {
    }

    public static OF_Param getFilterParamData(int context, int filter, String name) {
        return null;
    }

    public static void setFilterParamData(int context, int filter, String name, OF_Param param) {
    }

    public static void prepareFrameData(int context, OF_FrameData frame) {
    }

    public static void applyFrameBatch(int context, int[] effects, OF_Texture[] inputs, OF_Texture[] outputs, int[] results) {
    }

    /** Copies the asset folder's files, and those of its subfolders, into the folder on disk. */
    public static void extractAssetsDir(AssetManager assets, String assetDir, String destDir) {
        try {
            for (String name : assets.list(assetDir)) {
                String asset = assetDir + "/" + name;
                File dest = new File(destDir, name);
                if (assets.list(asset).length > 0) {
                    dest.mkdirs();
                    extractAssetsDir(assets, asset, dest.getPath());
                    continue;
                }
                try (InputStream in = assets.open(asset); OutputStream out = new FileOutputStream(dest)) {
                    in.transferTo(out);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
