/*
 * Passes Butter Knife's bind request for a CategoryFragment to a new binding, which is returned so
 * the caller can unbind later.
 */
package com.pelmelix.fileexplorer.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryFragment_ViewBinder implements ViewBinder<CategoryFragment> {
  @Override
  public Unbinder bind(Finder finder, CategoryFragment target, Object source) {
    return new CategoryFragment_ViewBinding<>(target, finder, source);
  }
}
