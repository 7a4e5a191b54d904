/*
 * Binds the required category_bar view into the target's mCategoryBar and clears it on unbind. A
 * second unbind throws IllegalStateException because the target is nulled after the first.
 */
package com.pelmelix.fileexplorer.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmelix.fileexplorer.R;

public class CategoryStorageDetailView_ViewBinding<T extends CategoryStorageDetailView> implements Unbinder {
  protected T target;

  public CategoryStorageDetailView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCategoryBar = finder.findRequiredViewAsType(source, R.id.category_bar, "field 'mCategoryBar'", CategoryBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryBar = null;

    this.target = null;
  }
}
