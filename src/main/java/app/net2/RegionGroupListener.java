/*
 * Kotlin one-argument callback that casts its argument to ServerGroup, hands it to
 * RegionActivity.onGroupSelected and returns null.
 */
package app.net2;

import com.dravevo.proxy.activity.RegionActivity;
import com.dravevo.proxy.model.bean.ServerGroup;

import kotlin.jvm.functions.Function1;

public final class RegionGroupListener implements Function1 {

   public final RegionActivity activity;

   public RegionGroupListener(RegionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object o) {
      // A non-ServerGroup argument throws ClassCastException; null passes the cast unchanged.
      activity.onGroupSelected((ServerGroup)o);
      return null;
   }
}
