/*
 * Carries a two-level subject tree. A SubjectBean holds its own s_name and a list of ChildBean,
 * and each child holds one s_name. Both classes flatten themselves into a Parcel and rebuild from
 * one through their CREATOR. Fields are written and read in the same order, so the Parcel
 * constructor must stay in step with writeToParcel.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One first-level subject of Course/subject with its children. Parcelable, because the list goes
 * to ChooseSubjectActivity as an intent extra.
 */
public class SubjectBean implements Parcelable {
    private String s_name;
    /**
     * The getter returns this list itself and the setter stores the given list without copying it.
     * Changing the list through either one changes this bean.
     */
    private List<ChildBean> child;

    /**
     * This explicit empty constructor is needed because declaring the Parcel constructor removes
     * Java's default one.
     */
    public SubjectBean() {
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        // Returning 0 states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is s_name first, then the child list. The Parcel constructor reads them back
        // in that same order, and swapping either side would put the list bytes into the name.
        dest.writeString(this.s_name);
        dest.writeTypedList(this.child);
    }

    protected SubjectBean(Parcel in) {
        this.s_name = in.readString();
        // If child was null when written, writeTypedList records that, and createTypedArrayList
        // gives back null here rather than an empty list.
        this.child = in.createTypedArrayList(ChildBean.CREATOR);
    }

    /**
     * The framework uses this to rebuild beans from an intent extra. newArray sizes the array for
     * a list of them.
     */
    public static final Parcelable.Creator<SubjectBean> CREATOR = new Parcelable.Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel source) {
            return new SubjectBean(source);
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };

    /**
     * One second-level subject.
     */
    public static class ChildBean implements Parcelable {
        private String s_name;

        /**
         * As in the outer class, this constructor is kept alongside the protected Parcel one.
         */
        public ChildBean() {
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A child parcels only its s_name, so the Parcel constructor reads back exactly one
            // string.
            dest.writeString(this.s_name);
        }

        protected ChildBean(Parcel in) {
            this.s_name = in.readString();
        }

        /**
         * SubjectBean's constructor hands this CREATOR to createTypedArrayList to rebuild each
         * child.
         */
        public static final Parcelable.Creator<ChildBean> CREATOR = new Parcelable.Creator<ChildBean>() {
            @Override
            public ChildBean createFromParcel(Parcel source) {
                return new ChildBean(source);
            }

            @Override
            public ChildBean[] newArray(int size) {
                return new ChildBean[size];
            }
        };
    }
}
