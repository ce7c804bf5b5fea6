/*
 * Connects BluetoothActivity to its layout: the constructor finds each view by id in source,
 * stores the four annotated fields on the activity and attaches click listeners that forward to
 * its click methods. unbind reverses this and may run only once, because a second call throws
 * IllegalStateException. The views that carry a listener are also kept here, so unbind can detach
 * their listeners after the activity's fields are cleared.
 */
package com.teldefen.m07_2_8;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allwinner.theatreplayer.launcher.R;
import com.teldefen.m07_2_8.view.MyCycleView;

public class BluetoothActivity_ViewBinding implements Unbinder {
  private BluetoothActivity target;

  private View btn_play_pause;

  private View btn_volume_up;

  private View btn_volume_down;

  private View btn_home;

  private View btn_last;

  private View btn_next;

  /**
   * When an id is absent from source, findRequiredView and findRequiredViewAsType throw
   * IllegalStateException naming the quoted field or method, so every id here must exist in the
   * layout.
   */
  public BluetoothActivity_ViewBinding(final BluetoothActivity target, View source) {
    this.target = target;

    View view;
    target.bluetooth_layout = Utils.findRequiredViewAsType(source, R.id.bluetooth_layout, "field 'bluetooth_layout'", RelativeLayout.class);
    target.bluetooth_layout_xinben = Utils.findRequiredViewAsType(source, R.id.bluetooth_layout_xinben, "field 'bluetooth_layout_xinben'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btn_play_pause' and method 'clickPlayPause'");
    target.btn_play_pause = Utils.castView(view, R.id.btn_play_pause, "field 'btn_play_pause'", Button.class);
    btn_play_pause = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread has run
    // again after an accepted one, so a fast double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlayPause();
      }
    });
    target.music_posters = Utils.findRequiredViewAsType(source, R.id.music_posters, "field 'music_posters'", MyCycleView.class);
    // The volume, home, previous and next buttons have no field on the activity; only this class
    // holds them.
    view = Utils.findRequiredView(source, R.id.btn_volume_up, "method 'clickVolumeUp'");
    btn_volume_up = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVolumeUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_volume_down, "method 'clickVolumeDown'");
    btn_volume_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVolumeDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'clickHome'");
    btn_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last, "method 'clickLast'");
    btn_last = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLast();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    btn_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, any later unbind call fails the null check.
    this.target = null;

    target.bluetooth_layout = null;
    target.bluetooth_layout_xinben = null;
    target.btn_play_pause = null;
    target.music_posters = null;

    // Listeners are removed through the views kept here, because the activity's fields were just
    // set to null.
    btn_play_pause.setOnClickListener(null);
    btn_play_pause = null;
    btn_volume_up.setOnClickListener(null);
    btn_volume_up = null;
    btn_volume_down.setOnClickListener(null);
    btn_volume_down = null;
    btn_home.setOnClickListener(null);
    btn_home = null;
    btn_last.setOnClickListener(null);
    btn_last = null;
    btn_next.setOnClickListener(null);
    btn_next = null;
  }
}
