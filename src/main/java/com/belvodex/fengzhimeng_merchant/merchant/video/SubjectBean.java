/*
 * A two-level subject tree held as plain strings and lists filled by JSON names; a first-level
 * entry carries a name and a child list, and each child carries only a name, so the tree never
 * goes deeper than two levels.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import java.util.List;

/**
 * One first-level subject of Course/subject with its second-level children.
 */
public class SubjectBean {
    private String s_name;

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    /**
     * Null when the answer carried no child array; callers walking the tree must allow for that.
     */
    private List<ChildBean> child;

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * A leaf of the tree: a name and nothing below it.
     */
    public static class ChildBean {
        private String s_name;

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }
}
