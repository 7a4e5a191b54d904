/*
 * Generated ButterKnife binding that, when constructed, looks up MainActivity's required views by
 * id and loads its bound strings from resources. unbind later clears only the view fields.
 */
package com.pelmelix.fileexplorer.activity;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmelix.fileexplorer.R;
import com.pelmelix.fileexplorer.view.FileOperationTittleBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    // Each required lookup throws if the view with this id is missing, naming the field in the
    // message; the typed variant also checks the view class.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.toolBar = finder.findRequiredViewAsType(source, R.id.view_app_bar, "field 'toolBar'", Toolbar.class);
    target.rootView = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.pickMenuTitleBar = finder.findRequiredViewAsType(source, R.id.pick_menu_title, "field 'pickMenuTitleBar'", FileOperationTittleBar.class);
    // The strings are read once here and are left set by unbind.
    target.tabCategory = res.getString(R.string.tab_category);
    target.tabDocument = res.getString(R.string.tab_sd);
    target.tabConnect = res.getString(R.string.tab_remote);
    target.existWarning = res.getString(R.string.tap_again_exist);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayout = null;
    target.toolBar = null;
    target.rootView = null;
    target.pickMenuTitleBar = null;

    this.target = null;
  }
}
