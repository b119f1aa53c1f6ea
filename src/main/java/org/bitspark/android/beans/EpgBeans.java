/*
 * One programme entry with a title and boxed Long start and end times, which can be null. Spark
 * reads two of them, current and next, as Serializable values from a message Bundle.
 */
package org.bitspark.android.beans;

import java.io.Serializable;

public class EpgBeans {
    public static class EpgBean implements Serializable {
        private Long time;
        private Long endTime;
        private String title;

        public Long getTime() { return time; }
        public void setTime(Long time) { this.time = time; }
        public Long getEndTime() { return endTime; }
        public void setEndTime(Long endTime) { this.endTime = endTime; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
