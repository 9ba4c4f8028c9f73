// Stand-in for the Netease NIM UIKit (not served): an input panel's action that picks images with Android's picker
// (several when multiSelect) and hands each to onPicked as a file of the app's cache (one it can't read is left out).
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PickImageAction extends BaseAction {
    private static final int PICK_IMAGE = 1;
    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    /** Opens the picker; the images picked come to onPicked. */
    protected void getImage() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        getActivity().startActivityForResult(pick, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != makeRequestCode(PICK_IMAGE) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ClipData clips = data.getClipData();
        if (clips == null) {
            copy(data.getData());
            return;
        }
        for (int i = 0; i < clips.getItemCount(); i++) {
            copy(clips.getItemAt(i).getUri());
        }
    }

    private void copy(Uri image) {
        File file = new File(getActivity().getCacheDir(), image.getLastPathSegment());
        try (InputStream in = getActivity().getContentResolver().openInputStream(image);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return;
        }
        onPicked(file);
    }
}
