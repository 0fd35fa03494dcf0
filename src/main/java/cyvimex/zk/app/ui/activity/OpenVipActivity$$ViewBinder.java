/*
 * Connects the views of the OpenVipActivity layout to that activity's fields and sends their
 * clicks to its onClick method. bind looks up each of the fourteen ids, casts the view into the
 * matching field, and attaches a debouncing listener to the seven clickable ids: the four plan
 * buttons, the pay button and the two payment rows. unbind nulls the same fields. ButterKnife.bind
 * and ButterKnife.unbind in the activity run these two methods.
 */
package cyvimex.zk.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.zk.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.shixue.library.viewlib.TopView;

/**
 * The type parameter accepts OpenVipActivity and its subclasses, so a subclass reuses these
 * bindings. The binder writes the activity's package-private fields directly.
 */
public class OpenVipActivity$$ViewBinder<T extends OpenVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the activity passed to ButterKnife.bind. One
   * local view is reused for every lookup, so each listener must be attached right after its own
   * findRequiredView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id. castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.topview_vippay, "field 'topView'");
    target.topView = finder.castView(view, R.id.topview_vippay, "field 'topView'");
    view = finder.findRequiredView(source, R.id.btn_onemonth, "field 'btnOnemonth' and method 'onClick'");
    target.btnOnemonth = finder.castView(view, R.id.btn_onemonth, "field 'btnOnemonth'");
    // Every clickable id gets its own listener, and each listener forwards to the single onClick,
    // which switches on the view id. The debouncing base class drops rapid repeat clicks, such as
    // a double tap on pay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_threemonth, "field 'btnThreemonth' and method 'onClick'");
    target.btnThreemonth = finder.castView(view, R.id.btn_threemonth, "field 'btnThreemonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sixmonth, "field 'btnSixmonth' and method 'onClick'");
    target.btnSixmonth = finder.castView(view, R.id.btn_sixmonth, "field 'btnSixmonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_oneyear, "field 'btnOneyear' and method 'onClick'");
    target.btnOneyear = finder.castView(view, R.id.btn_oneyear, "field 'btnOneyear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The two payment images are bound without listeners; taps reach onClick through their
    // enclosing rows, linearAlipay and linearWechatpay.
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay'");
    target.imgAlipay = finder.castView(view, R.id.img_alipay, "field 'imgAlipay'");
    view = finder.findRequiredView(source, R.id.img_wechatpay, "field 'imgWechatpay'");
    target.imgWechatpay = finder.castView(view, R.id.img_wechatpay, "field 'imgWechatpay'");
    view = finder.findRequiredView(source, R.id.linear_pay, "field 'linearPay'");
    target.linearPay = finder.castView(view, R.id.linear_pay, "field 'linearPay'");
    view = finder.findRequiredView(source, R.id.tv_expirydate, "field 'tvExpirydate'");
    target.tvExpirydate = finder.castView(view, R.id.tv_expirydate, "field 'tvExpirydate'");
    view = finder.findRequiredView(source, R.id.tv_vipprice, "field 'tvVipprice'");
    target.tvVipprice = finder.castView(view, R.id.tv_vipprice, "field 'tvVipprice'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_alipay, "field 'linearAlipay' and method 'onClick'");
    target.linearAlipay = finder.castView(view, R.id.linear_alipay, "field 'linearAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wechatpay, "field 'linearWechatpay' and method 'onClick'");
    target.linearWechatpay = finder.castView(view, R.id.linear_wechatpay, "field 'linearWechatpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  /**
   * Nulls the same fourteen fields that bind set. The listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.topView = null;
    target.btnOnemonth = null;
    target.btnThreemonth = null;
    target.btnSixmonth = null;
    target.btnOneyear = null;
    target.imgAlipay = null;
    target.imgWechatpay = null;
    target.linearPay = null;
    target.tvExpirydate = null;
    target.tvVipprice = null;
    target.btnPay = null;
    target.linearAlipay = null;
    target.linearWechatpay = null;
    target.tvDate = null;
  }
}
