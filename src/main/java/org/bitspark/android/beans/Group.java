/*
 * Mutable channel group: id, name, restriction flag and an initially empty channel list.
 */
package org.bitspark.android.beans;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public int id;
    public String name;
    public int type;
    public boolean restrictedAccess;
    public List<ChannelBean> channels = new ArrayList<>();

    public Group(int id, String name, boolean restrictedAccess) {
        this.id = id;
        this.name = name;
        // Negative ids are copied to type, others give 0: id -20 gives type -20, id 3 gives 0.
        this.type = id < 0 ? id : 0;
        this.restrictedAccess = restrictedAccess;
    }
}
