/*
 * Generated ButterKnife binder that gets resources from the source's context and builds a
 * MainActivity_ViewBinding for the target.
 */
package com.pelmelix.fileexplorer.activity;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new MainActivity_ViewBinding<>(target, finder, source, res);
  }
}
