package app.live.anchor.api.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cydezo.lib.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The anchor's cover pictures: shape 1 is the square cover (600x600), any other shape the 16:9
 * rectangle (960x540). Covers are saved as JPEGs in the cache.
 */
public class ImageHelper {

    /** The largest centred part of the picture in the cover's shape, at the cover's size; its file's path. */
    public static String createCover(Context context, File source, int shape) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (picture == null) {
            throw new IOException("not a picture: " + source);
        }
        int ratioX = shape == 1 ? 1 : 16;
        int ratioY = shape == 1 ? 1 : 9;
        int unit = Math.min(picture.getWidth() / ratioX, picture.getHeight() / ratioY);
        Bitmap part = Bitmap.createBitmap(picture, (picture.getWidth() - unit * ratioX) / 2,
                (picture.getHeight() - unit * ratioY) / 2, unit * ratioX, unit * ratioY);
        return saveBitmap(context, Bitmap.createScaledBitmap(part, shape == 1 ? 600 : 960, shape == 1 ? 600 : 540, true));
    }

    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("anchor_cover_", ".jpg", new File(StorageUtils.getCacheDir(context)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    public static boolean cropSquare(Activity activity, File source, File output, int requestCode) {
        return crop(activity, source, output, 1, 1, requestCode);
    }

    public static boolean cropRectangle(Activity activity, File source, File output, int requestCode) {
        return crop(activity, source, output, 16, 9, requestCode);
    }

    /**
     * Opens the device's crop screen for the picture; false when the device has none. The crop
     * screen reads and writes the files through the app's FileProvider, as a file address may not
     * leave the app.
     */
    private static boolean crop(Activity activity, File source, File output, int aspectX, int aspectY, int requestCode) {
        String authority = activity.getPackageName() + ".fileprovider";
        Uri out = FileProvider.getUriForFile(activity, authority, output);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(FileProvider.getUriForFile(activity, authority, source), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY)
                .putExtra(MediaStore.EXTRA_OUTPUT, out);
        // The output is granted too, as the clip's item.
        intent.setClipData(ClipData.newRawUri(null, out));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
