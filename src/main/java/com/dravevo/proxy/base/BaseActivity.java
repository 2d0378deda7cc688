/*
 * Base for screens built on a ViewBinding. onCreate runs, in fixed order, the super call,
 * inflation, setContentView and then the two hooks that subclasses may override.
 */
package com.dravevo.proxy.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates the screen's binding and sets it as content, then runs initView and onLaunchHandled
 * once per onCreate.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    protected T binding;
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected String logTag = getClass().getSimpleName();

    public abstract T inflateBinding(@NonNull LayoutInflater inflater);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is made after super.onCreate and before initView, so the hooks can use it.
        // Recreation, such as after a rotation, builds a new binding.
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        onLaunchHandled();
    }

    /**
     * Sets up the views; runs right after the content view is set.
     */
    public void initView() {
    }

    /**
     * One-time launch work; runs after initView.
     */
    public void onLaunchHandled() {
    }
}
