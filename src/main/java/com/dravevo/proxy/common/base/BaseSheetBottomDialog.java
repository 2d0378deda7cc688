/*
 * Bottom sheet dialog whose content view is built from a subclass's ViewBinding. Each of the three
 * constructors calls the matching super constructor and then setupContentView, so binding is set
 * and shown as the content as soon as construction ends.
 */
package com.dravevo.proxy.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseSheetBottomDialog<T extends ViewBinding> extends BottomSheetDialog {

    public T binding;

    /**
     * Runs from inside the base constructor, before subclass field initializers and constructor
     * bodies, so it must not depend on subclass fields.
     */
    public abstract T createBinding(@NonNull LayoutInflater layoutInflater);

    public abstract void initViews();

    public BaseSheetBottomDialog(@NonNull Context context) {

        super(context);
        setupContentView();
    }

    private void setupContentView() {

        this.binding = createBinding(getLayoutInflater());
        // The inflated root becomes the dialog's whole content view.
        setContentView(this.binding.getRoot());
    }

    public BaseSheetBottomDialog(@NonNull Context context, int theme) {

        super(context, theme);
        setupContentView();
    }

    public BaseSheetBottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);
        setupContentView();
    }
}
