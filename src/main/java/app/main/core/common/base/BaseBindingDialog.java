/*
 * Base for dialogs whose layout comes from a ViewBinding. Each constructor passes its arguments on
 * to Dialog and then runs setupContentView, which asks the subclass for the binding and makes its
 * root view the dialog's content.
 */
package app.main.core.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Every constructor inflates the binding and sets it as content, so binding is ready once
 * construction ends. bindView is left to the subclass to call, after its own fields are set.
 */
public abstract class BaseBindingDialog<T extends ViewBinding> extends Dialog {

    /**
     * Set by setupContentView during construction. It is null only while the base constructor has
     * not yet reached that call.
     */
    public T binding;

    public abstract T inflateBinding(@NonNull LayoutInflater layoutInflater);

    /**
     * Binds the views to the dialog's state and listeners.
     */
    public abstract void bindView();

    public BaseBindingDialog(@NonNull Context context) {
        super(context);
        setupContentView();
    }

    public BaseBindingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupContentView();
    }

    public BaseBindingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupContentView();
    }

    /**
     * Runs inside the base constructor, before the subclass's field initialisers, so
     * inflateBinding must not read subclass fields.
     */
    private void setupContentView() {
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
