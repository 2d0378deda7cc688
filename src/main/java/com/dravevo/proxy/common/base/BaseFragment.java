/*
 * Inflates the subclass's ViewBinding in onCreateView and returns its root as the fragment's view.
 * It then calls onViewReady once onViewCreated has run, so subclasses can set up views through
 * binding there.
 */
package com.dravevo.proxy.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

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
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    public String getLogTag() {

        // Gives the concrete subclass's name, not BaseFragment.
        return this.getClass().getSimpleName();
    }
}
