/*
 * One detail answer split into a single header object and a list of buyer rows, both filled by
 * JSON names. The header repeats the card fields of a class and adds the video address; each buyer
 * row carries a picture, a child's name, an order time and sn. All values stay raw strings, and a
 * missing info object or list leaves its field null.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import java.util.List;

/**
 * Answer of OnlineClass/class_detail: the class header and its buyers' orders.
 */
public class VideoClassDetailBean {
    /**
     * A single object, not a list: one class per detail answer.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * One entry per order, in the order the server sent them; null when the answer had no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class InfoBean {
        private String img_url;
        private String title;
        private String price;
        private String sale_num;
        /**
         * Present only in the detail header; the class card in the list answer has no video
         * address.
         */
        private String video_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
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

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * A buyer row; p_img shares its JSON name with the visitor row's picture field.
     */
    public static class ListBean {
        private String p_img;
        private String child_name;
        /**
         * Order time kept as the server's text, not parsed into a date.
         */
        private String o_time;
        private String sn;

        public String getP_img() {
            return p_img;
        }

        public void setP_img(String p_img) {
            this.p_img = p_img;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public String getO_time() {
            return o_time;
        }

        public void setO_time(String o_time) {
            this.o_time = o_time;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
