/*
 * Binds one server row under a region, using the same layout as the header row. It shows the
 * group's flag and country, and marks the radio when the group's groupId equals the last shown
 * server from VpnPrefs. Row and radio taps both pass serverGroup unchanged to serverListener; the
 * Profile in server is not read by this code.
 */
package app.adapter.holder

import android.text.TextUtils
import android.view.View
import com.github.shadowsocks.database.Profile
import com.dravevo.proxy.KKApp
import com.dravevo.proxy.R
import com.dravevo.proxy.databinding.ListItemCommonRegionBinding
import com.dravevo.proxy.model.bean.ServerGroup
import app.connect.ServerGroupUtil
import app.prefs.VpnPrefs
import com.xwray.groupie.viewbinding.BindableItem

class ServerItem(val serverGroup: ServerGroup, val server: Profile,val serverListener: (ServerGroup) -> Unit
) : BindableItem<ListItemCommonRegionBinding>() {

    override fun bind(viewBinding: ListItemCommonRegionBinding, position: Int) {
        viewBinding.apply {

            ServerGroupUtil.setCountryFlag(ivIso,serverGroup.isoCode)
            tvRegion.text = serverGroup.country
            // The match uses groupId alone, so every row whose group has that id is marked
            // together, not just one server.
            ibRadio.isSelected = isLastShownServer()

            root.setOnClickListener {
                // The row tap and the radio tap do the same thing, so either target selects the
                // group.
                serverListener(serverGroup)
            }
            ibRadio.setOnClickListener {
                serverListener(serverGroup)
            }
        }
    }

    private fun isLastShownServer(): Boolean {
        val s = VpnPrefs.getLastShowServer(KKApp.getAppContext())
        return !TextUtils.isEmpty(s) && serverGroup.groupId == s
    }

    override fun initializeViewBinding(view: View) = ListItemCommonRegionBinding.bind(view)

    override fun getLayout() = R.layout.list_item_common_region
}
