/*
 * Base fragment that inflates the layout id returned by each subclass's getLayout and keeps the
 * root view. Subclasses can then look up child views through findViewById, which returns null
 * until onCreateView has run.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class MainFragment extends Fragment {
    private View mRoot;

    public abstract int getLayout();

    public View findViewById(int id) {
        if (mRoot != null) {
            return mRoot.findViewById(id);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayout(), container, false);
        return mRoot;
    }

}
