package app.net2;

import com.dravevo.proxy.activity.RegionActivity;
import com.dravevo.proxy.model.bean.ServerGroup;

import f.u2.w.l;

/**
 * Calls onGroupSelected, unlike RegionGroupSelectListener. A non-null argument that is not a
 * ServerGroup throws ClassCastException.
 */
public final class RegionGroupListener implements l {

   public final RegionActivity activity;

   public RegionGroupListener(RegionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object o) {
      activity.onGroupSelected((ServerGroup)o);
      return null;
   }
}
