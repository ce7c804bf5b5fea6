/*
 * Connects MainActivity to its layout: the constructor finds each view by id in source, assigns
 * fourteen fields on the activity and attaches click listeners that forward to its handlers.
 * unbind clears those fields and detaches each listener, and it can run only once because a second
 * call throws IllegalStateException. The seven clickable views are also held here, so their
 * listeners can be removed after the activity's fields are nulled.
 */
package com.teldefen.m07_2_8;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Placeholder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.m07_2_8.view.PowerIconView;
import com.teldefen.switchmodule.views.MainUpView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btn_app;

  private View btn_history;

  private View btn_setup;

  private View iv_weather;

  private View tv_city;

  private View iv_wifi;

  private View tv_time;

  /**
   * A missing id makes findRequiredView or findRequiredViewAsType throw IllegalStateException with
   * the quoted description, naming the field, the method or both that needed it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bg_cl = Utils.findRequiredViewAsType(source, R.id.bg_cl, "field 'bg_cl'", ConstraintLayout.class);
    // A Button field and its click handler share one lookup; castView then checks that the view is
    // a Button and throws if it is not.
    view = Utils.findRequiredView(source, R.id.btn_app, "field 'btn_app' and method 'goMyappBtn'");
    target.btn_app = Utils.castView(view, R.id.btn_app, "field 'btn_app'", Button.class);
    btn_app = view;
    // The debouncing guard is shared by all these listeners, so taps on two different views before
    // the main thread runs again count as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMyappBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btn_history' and method 'goHistoryBtn'");
    target.btn_history = Utils.castView(view, R.id.btn_history, "field 'btn_history'", Button.class);
    btn_history = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHistoryBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setup, "field 'btn_setup' and method 'goSetupBtn'");
    target.btn_setup = Utils.castView(view, R.id.btn_setup, "field 'btn_setup'", Button.class);
    btn_setup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSetupBtn(v);
      }
    });
    // The field is viewPager but the id is viewpager, so renaming either must keep this pairing.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.iv_spot1 = Utils.findRequiredViewAsType(source, R.id.iv_spot1, "field 'iv_spot1'", ImageView.class);
    target.iv_spot2 = Utils.findRequiredViewAsType(source, R.id.iv_spot2, "field 'iv_spot2'", ImageView.class);
    target.mainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mainUpView'", MainUpView.class);
    target.mPowerIconView = Utils.findRequiredViewAsType(source, R.id.power_view, "field 'mPowerIconView'", PowerIconView.class);
    target.mPowerChargingView = Utils.findRequiredViewAsType(source, R.id.power_charging, "field 'mPowerChargingView'", ImageView.class);
    // The weather icon and the city text both call clickWeather, so a tap on either runs the same
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_weather, "field 'iv_weather' and method 'clickWeather'");
    target.iv_weather = Utils.castView(view, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
    iv_weather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWeather();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'clickWeather'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    tv_city = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWeather();
      }
    });
    target.iv_4g = Utils.findRequiredViewAsType(source, R.id.iv_4g, "field 'iv_4g'", ImageView.class);
    target.net_placeholder = Utils.findRequiredViewAsType(source, R.id.net_placeholder, "field 'net_placeholder'", Placeholder.class);
    // iv_wifi and tv_time have no field on the activity; clickWifiView and clickTimeView receive
    // the clicked view instead.
    view = Utils.findRequiredView(source, R.id.iv_wifi, "method 'clickWifiView'");
    iv_wifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWifiView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "method 'clickTimeView'");
    tv_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTimeView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, any later unbind call fails the null check.
    this.target = null;

    target.bg_cl = null;
    target.btn_app = null;
    target.btn_history = null;
    target.btn_setup = null;
    target.viewPager = null;
    target.iv_spot1 = null;
    target.iv_spot2 = null;
    target.mainUpView = null;
    target.mPowerIconView = null;
    target.mPowerChargingView = null;
    target.iv_weather = null;
    target.tv_city = null;
    target.iv_4g = null;
    target.net_placeholder = null;

    // Listeners are detached through the views kept here, because the activity's fields were just
    // set to null.
    btn_app.setOnClickListener(null);
    btn_app = null;
    btn_history.setOnClickListener(null);
    btn_history = null;
    btn_setup.setOnClickListener(null);
    btn_setup = null;
    iv_weather.setOnClickListener(null);
    iv_weather = null;
    tv_city.setOnClickListener(null);
    tv_city = null;
    iv_wifi.setOnClickListener(null);
    iv_wifi = null;
    tv_time.setOnClickListener(null);
    tv_time = null;
  }
}
