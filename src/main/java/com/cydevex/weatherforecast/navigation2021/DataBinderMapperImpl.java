/*
 * Turns a layout id and its inflated root into a generated binding, and a root tag back into a
 * layout id. Only fragment_guide_to_use is mapped. getDataBinder checks the root's tag before
 * building its binding. getLayoutId reverses that tag. Any other id or tag gives null or 0.
 */
package com.cydevex.weatherforecast.navigation2021;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydevex.weatherforecast.navigation2021.databinding.FragmentGuideToUseBindingImpl;

/**
 * The app's binding mapper, as the data binding compiler would write it: fragment_guide_to_use is
 * the one layout with a binding. Its root carries the tag layout/fragment_guide_to_use_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_guide_to_use) {
            // A matching id with any other tag is an error rather than a null answer.
            if ("layout/fragment_guide_to_use_0".equals(view.getTag())) {
                return new FragmentGuideToUseBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_guide_to_use is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds several roots, so the array form always answers null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 stands for an unknown tag, since no resource id is 0.
        return "layout/fragment_guide_to_use_0".equals(tag) ? R.layout.fragment_guide_to_use : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR id 0 is the only known id; every other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
