/*
 * Same shape as RegionGroupListener, but forwards the ServerGroup to RegionActivity.onGroupPicked
 * instead of onGroupSelected.
 */
package app.net2;

import com.dravevo.proxy.activity.RegionActivity;
import com.dravevo.proxy.model.bean.ServerGroup;

import kotlin.jvm.functions.Function1;

public final class RegionGroupSelectListener implements Function1 {

   public final RegionActivity activity;

   public RegionGroupSelectListener(RegionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object o) {
      // A non-ServerGroup argument throws ClassCastException; null passes the cast unchanged.
      activity.onGroupPicked((ServerGroup)o);
      return null;
   }
}
