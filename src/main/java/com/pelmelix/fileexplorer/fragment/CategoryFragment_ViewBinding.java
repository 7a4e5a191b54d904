/*
 * Finds five required views in the given source by resource id and assigns each, cast to its
 * expected type, to a CategoryFragment field; unbind later sets those same fields to null. The
 * binding keeps its target until unbind, so each binding can be unbound only once.
 */
package com.pelmelix.fileexplorer.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.view.FileOperationBar;
import com.pelmelix.fileexplorer.view.CategoryButtonsView;
import com.pelmelix.fileexplorer.view.CategoryStorageDetailView;
import com.pelmelix.fileexplorer.view.IndicatorPathBar;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  public CategoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type makes the finder throw,
    // and the quoted field name appears in its message.
    target.toolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", FileOperationBar.class);
    target.mButtonsView = finder.findRequiredViewAsType(source, R.id.buttons_view, "field 'mButtonsView'", CategoryButtonsView.class);
    target.mStorageDetailView = finder.findRequiredViewAsType(source, R.id.storage_detail, "field 'mStorageDetailView'", CategoryStorageDetailView.class);
    target.fileListView = finder.findRequiredViewAsType(source, R.id.file_path_list, "field 'fileListView'", RecyclerView.class);
    target.pathBar = finder.findRequiredViewAsType(source, R.id.navigation_bar, "field 'pathBar'", IndicatorPathBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBar = null;
    target.mButtonsView = null;
    target.mStorageDetailView = null;
    target.fileListView = null;
    target.pathBar = null;

    // Clearing target marks the binding as used, which the null check above depends on.
    this.target = null;
  }
}
