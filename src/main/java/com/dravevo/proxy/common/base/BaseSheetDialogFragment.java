/*
 * Bottom sheet fragment that inflates its subclass's ViewBinding in onCreateView and returns that
 * root as its view. It calls onViewReady after onViewCreated, so subclasses can wire up views
 * through binding there.
 */
package com.dravevo.proxy.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseSheetDialogFragment<T extends ViewBinding> extends BottomSheetDialogFragment {
    /**
     * Null until onCreateView has run.
     */
    public T binding;

    public abstract T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onViewReady();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the view from onCreateView already exists when the
        // subclass's setup code runs.
        onViewReady();
    }

    public String getLogTag() {

        // Gives the concrete subclass's name, for use as a log tag.
        return this.getClass().getSimpleName();
    }
}
