/*
 * Builds a plain Dialog from a server-sent DialogNotify through data binding. The binding gets
 * this object as its click handler, plus the notify's config and buttons, and either button
 * dismisses the dialog. The constructor is private, so show is the only way to open one.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import androidx.databinding.BaseObservable;

import com.cydezo.module.homepage.databinding.IncludeDialogLiangBindingBinding;
import com.dravavik.live.tv.model.DialogButtonModel;

import la.shanggou.live.proto.gateway.DialogNotify;

/**
 * A dialog the server sends over the socket: its title, text and buttons, each of which closes it.
 */
public class BindingDialog extends BaseObservable {
    private final Dialog dialog;

    private BindingDialog(Activity activity, DialogNotify notify) {
        IncludeDialogLiangBindingBinding binding = IncludeDialogLiangBindingBinding.inflate(LayoutInflater.from(activity));
        binding.setDialog(this);
        binding.setConfig(notify.config);
        binding.setButtons(notify.buttons);
        // Applies the bound values at once, so the root view is filled in before it becomes the
        // dialog's content.
        binding.executePendingBindings();
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
    }

    public static void show(Activity activity, DialogNotify notify) {
        new BindingDialog(activity, notify).dialog.show();
    }

    public void onFirstButtonClick(DialogButtonModel button) {
        dialog.dismiss();
    }

    public void onSecondButtonClick(DialogButtonModel button) {
        dialog.dismiss();
    }
}
