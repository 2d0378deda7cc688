/*
 * Binds a collapsible region row in a Groupie list. It shows the group's flag and country, and
 * marks its radio as selected when its groupId matches the last shown server saved in VpnPrefs.
 * Taps on the row or the fold button toggle the attached ExpandableGroup. Groupie hands that group
 * in through setExpandableGroup and it is kept in mExpandableGroup, so toggling does nothing until
 * that call. Tapping the radio passes a new ServerGroup built by generateServerGroup to
 * onServerListener.
 */
package app.adapter.holder

import android.text.TextUtils
import androidx.core.view.isVisible
import com.dravevo.proxy.KKApp
import com.dravevo.proxy.R
import com.dravevo.proxy.databinding.ListItemCommonRegionBinding
import com.dravevo.proxy.model.bean.ServerGroup
import app.connect.ServerGroupUtil
import app.prefs.VpnPrefs
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import android.view.View

class ServerHeaderItem(val serverGroup: ServerGroup,val onServerListener: (ServerGroup) -> Unit) : BindableItem<ListItemCommonRegionBinding>(),
    ExpandableItem {

    /**
     * Null until setExpandableGroup runs; every use goes through ?., so taps before then are
     * ignored and the fold icon reads as collapsed.
     */
    private var mExpandableGroup: ExpandableGroup? = null

    override fun bind(viewBinding: ListItemCommonRegionBinding, position: Int) {

        viewBinding.apply {
            ivSign.isVisible = false
            tvSmart.isVisible = true

            ibFold.apply {
                isVisible = true
                // Selected state mirrors expansion, so after a rebind the fold icon shows whether
                // the group is open.
                isSelected = mExpandableGroup?.isExpanded ?: false
                setOnClickListener {
                    mExpandableGroup?.onToggleExpanded()
                    // Read again after the toggle so the icon shows the new state rather than the
                    // old one.
                    isSelected = mExpandableGroup?.isExpanded ?: false
                }
            }
            root.setOnClickListener {
                mExpandableGroup?.onToggleExpanded()
                // The row tap also updates ibFold, keeping the icon in step no matter which view
                // was tapped.
                ibFold.isSelected = mExpandableGroup?.isExpanded ?: false
            }

            ibRadio.setOnClickListener {
                onServerListener(generateServerGroup(serverGroup))
            }

            ServerGroupUtil.setCountryFlag(ivIso,serverGroup.isoCode)
            tvRegion.text = serverGroup.country
            ibRadio.isSelected = isLastShownServer()
        }
    }

    /**
     * Returns a new ServerGroup carrying isoCode, groupId, desc and servers from the target;
     * country and any other fields keep the defaults of ServerGroup().
     */
    fun generateServerGroup(targetServerGroup: ServerGroup): ServerGroup{
        val group = ServerGroup()
        group.isoCode = targetServerGroup.isoCode
        group.groupId = targetServerGroup.groupId
        group.desc = targetServerGroup.desc
        group.servers = targetServerGroup.servers
        if (group.servers.size == 0){
            group.servers = targetServerGroup.servers
        }
        return group
    }

    private fun isLastShownServer(): Boolean {
        val s = VpnPrefs.getLastShowServer(KKApp.getAppContext())
        // An empty or null saved value gives false, so no row is marked; with a saved value of
        // "us1", only the row whose groupId is "us1" is marked.
        return !TextUtils.isEmpty(s) && serverGroup.groupId == s
    }

    override fun initializeViewBinding(view: View) = ListItemCommonRegionBinding.bind(view)

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        mExpandableGroup = onToggleListener
    }

    override fun getLayout() = R.layout.list_item_common_region
}
