/*
 * Kotlin one-argument callback that forwards each value it receives to
 * MainActivity.handleVpnResult.
 */
package app.net2;

import com.dravevo.proxy.activity.MainActivity;

import kotlin.jvm.functions.Function1;

public final class MainIntListener implements Function1 {

   public final MainActivity activity;

   public MainIntListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object o) {
      // An argument that is not an Integer fails the cast with ClassCastException.
      activity.handleVpnResult((Integer) o);
      return null;
   }
}
