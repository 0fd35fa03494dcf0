/*
 * Connects FlowFragment's views to its fields. bind looks up each required view by id in source,
 * casts it and stores it on target, and wires clicks on linear_ad to target.onClick. unbind clears
 * the same eight fields. The description strings only name the member in the error Butter Knife
 * raises when a required view is missing.
 */
package cyvimex.zk.app.ui.fragment;

import android.view.View;

import cyvimex.zk.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets a subclass of FlowFragment reuse this binder unchanged.
 */
public class FlowFragment$$ViewBinder<T extends FlowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_warn, "field 'ivWarn'");
    target.ivWarn = finder.castView(view, R.id.iv_warn, "field 'ivWarn'");
    view = finder.findRequiredView(source, R.id.tv_flowtips, "field 'tvFlowtips'");
    target.tvFlowtips = finder.castView(view, R.id.tv_flowtips, "field 'tvFlowtips'");
    view = finder.findRequiredView(source, R.id.linear_tabindicator, "field 'linearTabindicator'");
    target.linearTabindicator = finder.castView(view, R.id.linear_tabindicator, "field 'linearTabindicator'");
    view = finder.findRequiredView(source, R.id.linear_flow, "field 'linearFlow'");
    target.linearFlow = finder.castView(view, R.id.linear_flow, "field 'linearFlow'");
    view = finder.findRequiredView(source, R.id.waveview, "field 'waveView'");
    target.waveView = finder.castView(view, R.id.waveview, "field 'waveView'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    // This lookup's description names both the field and the method, because one view feeds both
    // the linearAd field and the click handler.
    view = finder.findRequiredView(source, R.id.linear_ad, "field 'linearAd' and method 'onClick'");
    target.linearAd = finder.castView(view, R.id.linear_ad, "field 'linearAd'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are nulled, so the fragment stops holding views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.ivWarn = null;
    target.tvFlowtips = null;
    target.linearTabindicator = null;
    target.linearFlow = null;
    target.waveView = null;
    target.tvCity = null;
    target.tvProject = null;
    target.linearAd = null;
  }
}
