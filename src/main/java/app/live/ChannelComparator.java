/*
 * Orders ChannelBeans by ascending sid, then by ascending chid. Two channels with sid 2 and chids
 * 9 and 4 put chid 4 first.
 */
package app.live;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

// Orders channels by their number, then by id.
public class ChannelComparator implements Comparator<ChannelBean> {
    public final LiveFragment fragment;

    public ChannelComparator(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(ChannelBean a, ChannelBean b) {
        // Integer.compare avoids the overflow that a subtraction could cause.
        int bySid = Integer.compare(a.getSid(), b.getSid());
        return bySid != 0 ? bySid : Integer.compare(a.getChid(), b.getChid());
    }
}
