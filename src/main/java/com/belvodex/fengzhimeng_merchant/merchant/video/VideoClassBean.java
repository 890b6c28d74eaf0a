/*
 * Two lists hold the two shapes of one answer: subject carries only tab names, list carries the
 * class cards of the chosen subject, and a reader uses whichever the request filled. Every nested
 * value stays the raw string from the server, so price, sale count and status are compared as text
 * rather than numbers, and a missing array leaves its list null.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import java.util.List;

/**
 * Answer of OnlineClass/index: the subject tabs (asked without t_sub1) or the classes of one subject.
 */
public class VideoClassBean {
    /**
     * Inside this class the simple name SubjectBean means the nested class below, not the
     * package's top-level SubjectBean, so these tabs carry a name with no child list.
     */
    private List<SubjectBean> subject;

    public List<SubjectBean> getSubject() {
        return subject;
    }

    public void setSubject(List<SubjectBean> subject) {
        this.subject = subject;
    }

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A tab needs only its label, so unlike the package's subject tree this type has no children.
     */
    public static class SubjectBean {
        private String s_name;

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }

    /** One class; status "1" listed, "2" unlisted; price "0.00" is free. */
    public static class ListBean {
        /**
         * The class's identifier as text, kept as sent.
         */
        private String id;
        private String title;
        /**
         * Compared as text, so "0.00" is the only form the free rule above matches; "0" would not
         * match it.
         */
        private String price;
        private String sale_num;
        private String img_url;
        /**
         * Kept as text, so the listed and unlisted codes are compared as strings.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
