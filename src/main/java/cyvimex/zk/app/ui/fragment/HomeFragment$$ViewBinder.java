/*
 * Connects HomeFragment's annotated fields to the views in its inflated layout, and releases them
 * again. bind looks up each view by id in the source, casts it to the field's type and stores it
 * on the target. The ad row also gets a click listener that forwards to the fragment's onClick.
 * unbind clears the same seven fields once the views are gone.
 */
package cyvimex.zk.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.zk.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.recycler_projecthome, "field 'recyclerProjecthome'");
    target.recyclerProjecthome = finder.castView(view, R.id.recycler_projecthome, "field 'recyclerProjecthome'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.img_switchproject, "field 'imgSwitchproject'");
    target.imgSwitchproject = finder.castView(view, R.id.img_switchproject, "field 'imgSwitchproject'");
    view = finder.findRequiredView(source, R.id.tv_projectname, "field 'tvProjectname'");
    target.tvProjectname = finder.castView(view, R.id.tv_projectname, "field 'tvProjectname'");
    view = finder.findRequiredView(source, R.id.linear_ad, "field 'linearAd' and method 'onClick'");
    target.linearAd = finder.castView(view, R.id.linear_ad, "field 'linearAd'");
    // The debouncing listener ignores repeated taps that come before the previous click has
    // settled, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ad, "field 'tvAd'");
    target.tvAd = finder.castView(view, R.id.tv_ad, "field 'tvAd'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding the old view hierarchy after its view is
    // destroyed.
    target.recyclerProjecthome = null;
    target.tvCity = null;
    target.tvProject = null;
    target.imgSwitchproject = null;
    target.tvProjectname = null;
    target.linearAd = null;
    target.tvAd = null;
  }
}
