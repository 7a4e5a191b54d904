/*
 * Gives ButterKnife's Finder-based binding path a way to create the binding object for
 * CategoryStorageDetailView.
 */
package com.pelmelix.fileexplorer.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryStorageDetailView_ViewBinder implements ViewBinder<CategoryStorageDetailView> {
  @Override public Unbinder bind(Finder finder, CategoryStorageDetailView target, Object source) {
    return new CategoryStorageDetailView_ViewBinding<>(target, finder, source);
  }
}
