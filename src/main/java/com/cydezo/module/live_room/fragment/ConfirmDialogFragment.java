/*
 * Builds an AlertDialog from five hooks a subclass must supply. The message and both labels are
 * read once, while the dialog is created, and the two buttons call onPositive or onNegative.
 * Closing by back press or an outside tap calls neither.
 */
package com.cydezo.module.live_room.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A chat room's question to the user: a message, and what each of its two answers does.
 */
public abstract class ConfirmDialogFragment extends DialogFragment {
    protected abstract String message();

    protected abstract String positiveText();

    protected abstract String negativeText();

    protected abstract void onPositive();

    protected abstract void onNegative();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(message())
                .setPositiveButton(positiveText(), (d, which) -> onPositive())
                .setNegativeButton(negativeText(), (d, which) -> onNegative())
                .create();
    }
}
