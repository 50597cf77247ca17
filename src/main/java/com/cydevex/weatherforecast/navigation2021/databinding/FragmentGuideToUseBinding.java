/*
 * Declares the abstract data-binding class for the fragment_guide_to_use layout. It holds four of
 * that layout's views as final fields, and provides static factories that either inflate the
 * layout or attach to an already inflated view. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 * Inflation goes through ViewDataBinding.inflateInternal, and binding goes through
 * ViewDataBinding.bind, both keyed by R.layout.fragment_guide_to_use. The concrete subclass finds
 * the views and passes them to the constructor.
 */
package com.cydevex.weatherforecast.navigation2021.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydevex.weatherforecast.navigation2021.R;

public abstract class FragmentGuideToUseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final AppCompatImageView ivIntroduce;

  @NonNull
  public final TextView tvIntroduceDesc;

  @NonNull
  public final TextView tvIntroduceTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already found, so this constructor only stores them.
   */
  protected FragmentGuideToUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat header, AppCompatImageView ivIntroduce, TextView tvIntroduceDesc,
      TextView tvIntroduceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.ivIntroduce = ivIntroduce;
    this.tvIntroduceDesc = tvIntroduceDesc;
    this.tvIntroduceTitle = tvIntroduceTitle;
  }

  @NonNull
  public static FragmentGuideToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root is used only to produce layout params, and the view
    // is not added to it.
    return ViewDataBinding.<FragmentGuideToUseBinding>inflateInternal(inflater, R.layout.fragment_guide_to_use, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideToUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the root is null and attachToRoot is false, the returned view has no parent and no
    // layout params from one.
    return ViewDataBinding.<FragmentGuideToUseBinding>inflateInternal(inflater, R.layout.fragment_guide_to_use, null, false, component);
  }

  public static FragmentGuideToUseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideToUseBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the fragment_guide_to_use
    // layout, the one bind is keyed to.
    return (FragmentGuideToUseBinding)bind(component, view, R.layout.fragment_guide_to_use);
  }
}
