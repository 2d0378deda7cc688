/*
 * Wraps one ServerGroup, set at construction and read back through getGroup.
 */
package app.event;

import com.dravevo.proxy.model.bean.ServerGroup;

public class GroupHolder {
    private ServerGroup group;
    public GroupHolder(ServerGroup group) {
        this.group = group;
    }
    public ServerGroup getGroup() {
        return group;
    }

}
