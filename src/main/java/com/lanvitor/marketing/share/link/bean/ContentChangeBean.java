/*
 * Holds the reply of a copywriting switch as a list of title-and-content pairs. Unlike the outer
 * list, each entry can be edited through its setters.
 */
package com.lanvitor.marketing.share.link.bean;

import java.util.List;

/**
 * Answer of the copywriting switch: the next copywriting(s) for the link.
 */
public class ContentChangeBean {
    private List<CopyWritingBean> copywriting;

    public List<CopyWritingBean> getCopywriting() {
        return copywriting;
    }

    public static class CopyWritingBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
