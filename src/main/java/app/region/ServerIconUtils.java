/*
 * Maps a server's ISO code to a mipmap resource named by the lowercased code. It falls back to
 * R.mipmap.auto when the code is empty, equals "auto" in any case, or has no matching resource.
 * getServerIconRes returns the id; setServerIcon also applies it to a view and sets the region
 * text.
 */
package app.region;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.model.bean.ServerGroup;

public class ServerIconUtils {
  public static int getServerIconRes(String isoCode) {
    int icon = R.mipmap.auto;
    // The "AUTO" test is case-sensitive, so "auto" in lower case reaches the lookup and is then
    // replaced at the next check. "US" looks up "us", and getIdentifier returns 0 when no resource
    // exists.
    if (!TextUtils.isEmpty(isoCode) && !isoCode.equals("AUTO")) {
      icon = KKApp.getAppContext()
          .getResources()
          .getIdentifier(isoCode.toLowerCase(), "mipmap",
              KKApp.getAppContext().getPackageName());

      if (TextUtils.equals(isoCode.toLowerCase(), "auto")) {
        icon = R.mipmap.auto;
      }
      if (icon == 0) {
        icon = R.mipmap.auto;
      }
    }
    return icon;
  }

  public static void setServerIcon(@Nullable ImageView view, TextView tvRegion, ServerGroup serverGroup) {
    // Returns without touching tvRegion when the view is null or the code is empty; serverGroup
    // itself must be non-null.
    if (view == null || TextUtils.isEmpty(serverGroup.isoCode)) return;
    String isoCode = serverGroup.isoCode;
    int resId = view.getResources()
        .getIdentifier(isoCode.toLowerCase(), "mipmap",
            view.getContext().getPackageName());
    if (TextUtils.equals(isoCode.toLowerCase(), "auto")) {
      resId = R.mipmap.auto;
    }
    if (resId == 0) {
      resId = R.mipmap.auto;
    }
    view.setImageResource(resId);
    tvRegion.setText(serverGroup.desc);
  }
}
