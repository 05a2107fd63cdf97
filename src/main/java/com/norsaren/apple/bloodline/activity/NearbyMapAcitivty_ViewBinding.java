/*
 * Binds the activity's map_nearby field to the MapView with that id, and clears it again in
 * unbind. The lookup throws if the layout has no such view, and a second unbind throws because
 * target is already null.
 */
package com.norsaren.apple.bloodline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;
import com.amap.api.maps.MapView;

public class NearbyMapAcitivty_ViewBinding implements Unbinder {
  private NearbyMapAcitivty target;

  @UiThread
  public NearbyMapAcitivty_ViewBinding(NearbyMapAcitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyMapAcitivty_ViewBinding(NearbyMapAcitivty target, View source) {
    this.target = target;

    target.map_nearby = Utils.findRequiredViewAsType(source, R.id.map_nearby, "field 'map_nearby'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyMapAcitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_nearby = null;
  }
}
