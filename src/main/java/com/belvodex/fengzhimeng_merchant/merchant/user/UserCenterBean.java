package com.belvodex.fengzhimeng_merchant.merchant.user;

import java.util.List;

/**
 * The merchant profile of UserCenter/index: overall review status, type, fail reason and the
 * fields as key/value rows, each with its own review status.
 */
public class UserCenterBean {
    private String s_status;
    private String s_type;
    private String fail_reason;
    private List<ListBean> list;

    public String getS_status() {
        return s_status;
    }

    public void setS_status(String s_status) {
        this.s_status = s_status;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One profile field: option_key names it, status "0" reviewing, "1" approved, "2" refused.
     */
    public static class ListBean {
        private String option_key;
        private String option_value;
        private String status;

        public String getOption_key() {
            return option_key;
        }

        public void setOption_key(String option_key) {
            this.option_key = option_key;
        }

        public String getOption_value() {
            return option_value;
        }

        public void setOption_value(String option_value) {
            this.option_value = option_value;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
