/*
 * Serializable channel record with nested name, logo image, tag and source records, each a plain
 * getter and setter bean. Spark.play takes the stream address from getSources at ChannelManager's
 * source index and the popup title from getName().getInit(), guarding a null name. Every nested
 * type is Serializable too, so a channel serializes whole as long as any list set on it is
 * serializable.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelBean implements Serializable {
    private int chid;
    private int sid;
    private int level;
    private int epgSameAs;
    /**
     * Starts empty rather than null; only setSearch can make it null.
     */
    private String search = "";
    /**
     * Null until set; callers must check it, as Spark.play does.
     */
    private NameBean name;
    private LogoBean logo;
    /**
     * Both lists start empty, so their getters return a list until a setter passes null.
     */
    private List<TagsBean> tags = new ArrayList<>();
    private List<SourcesBean> sources = new ArrayList<>();

    public int getChid() { return chid; }
    public void setChid(int chid) { this.chid = chid; }
    public int getSid() { return sid; }
    public void setSid(int sid) { this.sid = sid; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getEpgSameAs() { return epgSameAs; }
    public void setEpgSameAs(int epgSameAs) { this.epgSameAs = epgSameAs; }
    public String getSearch() { return search; }
    public void setSearch(String search) { this.search = search; }
    public NameBean getName() { return name; }
    public void setName(NameBean name) { this.name = name; }
    public LogoBean getLogo() { return logo; }
    public void setLogo(LogoBean logo) { this.logo = logo; }
    public List<TagsBean> getTags() { return tags; }
    public void setTags(List<TagsBean> tags) { this.tags = tags; }
    /**
     * Returns the list itself, not a copy, so changes made through it change this channel.
     */
    public List<SourcesBean> getSources() { return sources; }
    public void setSources(List<SourcesBean> sources) { this.sources = sources; }

    public static class NameBean implements Serializable {
        private String init;

        public String getInit() { return init; }
        public void setInit(String init) { this.init = init; }
    }

    public static class LogoBean implements Serializable {
        private ImageBean image;

        public ImageBean getImage() { return image; }
        public void setImage(ImageBean image) { this.image = image; }
    }

    public static class ImageBean implements Serializable {
        private String small;
        private String big;

        public String getSmall() { return small; }
        public void setSmall(String small) { this.small = small; }
        public String getBig() { return big; }
        public void setBig(String big) { this.big = big; }
    }

    public static class TagsBean implements Serializable {
        private int id;
        private String name;
        private boolean restrictedAccess;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isRestrictedAccess() { return restrictedAccess; }
        public void setRestrictedAccess(boolean restrictedAccess) { this.restrictedAccess = restrictedAccess; }
    }

    public static class SourcesBean implements Serializable {
        /**
         * Parsed as a Uri and handed to the player controls by Spark.play.
         */
        private String address;
        private String subTitle;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getSubTitle() { return subTitle; }
        public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    }
}
