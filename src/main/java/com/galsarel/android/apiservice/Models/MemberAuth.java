/*
 * Groups the choice lists of the authentication forms: industries with sub-industries, financing
 * rounds, management levels, and two separate job-level lists. Like the other reply beans, the
 * getters turn a missing list into a new empty list and a missing string into an empty string.
 * LunciBean can travel in a Parcel and through object streams, and IndustryBean with its ChildBean
 * items goes through object streams. Most item types have a select flag, which starts false, so
 * the forms mark choices on the parsed objects.
 */
package com.galsarel.android.apiservice.Models;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Choices of the authentication and find-people forms (IMemberAuth.getSelectConf). The forms
 * deep-copy the lists through object streams, so the item types are Serializable; the select flags
 * are kept on the client only.
 */
public class MemberAuth {

    /**
     * Each list stays null until the reply or a setter fills it.
     */
    private List<IndustryBean> industry;
    private List<LunciBean> lunci;
    private List<ManageLevelBean> manage_level;
    /**
     * Member and project job levels are kept in two lists of the same item type; each list's items
     * carry their own selected flags.
     */
    private List<JobLevelEntity> memberJobLevel;
    private List<JobLevelEntity> projectJobLevel;

    /**
     * A null list gives a fresh ArrayList on each call that is not stored, so add through
     * setIndustry and not through the returned list.
     */
    public List<IndustryBean> getIndustry() {
        if (industry == null) {
            return new ArrayList<>();
        }
        return industry;
    }

    public void setIndustry(List<IndustryBean> industry) {
        this.industry = industry;
    }

    public List<LunciBean> getLunci() {
        if (lunci == null) {
            return new ArrayList<>();
        }
        return lunci;
    }

    public void setLunci(List<LunciBean> lunci) {
        this.lunci = lunci;
    }

    /**
     * Same null rule as getIndustry.
     */
    public List<ManageLevelBean> getManage_level() {
        if (manage_level == null) {
            return new ArrayList<>();
        }
        return manage_level;
    }

    public void setManage_level(List<ManageLevelBean> manage_level) {
        this.manage_level = manage_level;
    }

    public List<JobLevelEntity> getMemberJobLevel() {
        if (memberJobLevel == null) {
            return new ArrayList<>();
        }
        return memberJobLevel;
    }

    public void setMemberJobLevel(List<JobLevelEntity> memberJobLevel) {
        this.memberJobLevel = memberJobLevel;
    }

    /**
     * Same null rule as getIndustry.
     */
    public List<JobLevelEntity> getProjectJobLevel() {
        if (projectJobLevel == null) {
            return new ArrayList<>();
        }
        return projectJobLevel;
    }

    public void setProjectJobLevel(List<JobLevelEntity> projectJobLevel) {
        this.projectJobLevel = projectJobLevel;
    }

    /**
     * A financing round. Parcelable for RoundsAuthParams, Serializable for the deep copies.
     */
    public static class LunciBean implements Parcelable, Serializable {

        private String id;
        private String values;
        private boolean select;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValues() {
            return values == null ? "" : values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * With the Parcel constructor declared, this no-argument constructor has to be written
         * out; it leaves the strings null, which the getters show as empty.
         */
        public LunciBean() {
        }

        /**
         * Reads in the order writeToParcel writes: id, values, select.
         */
        protected LunciBean(Parcel in) {
            // Must read in the same order and with the same types that writeToParcel writes, or
            // the fields shift.
            id = in.readString();
            values = in.readString();
            // The flag travels as one byte: 1 for true, 0 for false; any non-zero byte reads as
            // true.
            select = in.readByte() != 0;
        }

        /**
         * Parcelable types need this static CREATOR to rebuild single objects and arrays from a
         * Parcel.
         */
        public static final Creator<LunciBean> CREATOR = new Creator<LunciBean>() {
            @Override
            public LunciBean createFromParcel(Parcel in) {
                return new LunciBean(in);
            }

            @Override
            public LunciBean[] newArray(int size) {
                return new LunciBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order sets the read order in LunciBean(Parcel): id, then values, then the
            // select byte.
            dest.writeString(id);
            dest.writeString(values);
            dest.writeByte((byte) (select ? 1 : 0));
        }
    }

    /**
     * An industry with its sub-industries.
     */
    public static class IndustryBean implements Serializable {

        /**
         * Has both name and title, and each getter returns an empty string when its field is
         * missing.
         */
        private String industry_id;
        private String name;
        private String title;
        /**
         * ChildBean is Serializable too, so an object-stream copy of an industry can include its
         * sub-industries.
         */
        private List<ChildBean> child;
        private boolean select;

        public String getIndustry_id() {
            return industry_id == null ? "" : industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A null child list gives a new empty list on each call that is not stored.
         */
        public List<ChildBean> getChild() {
            if (child == null) {
                return new ArrayList<>();
            }
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Same fields as IndustryBean except the child list, so nesting stops at two levels.
         */
        public static class ChildBean implements Serializable {

            private String industry_id;
            private String name;
            private String title;
            private boolean select;

            public String getIndustry_id() {
                return industry_id == null ? "" : industry_id;
            }

            public void setIndustry_id(String industry_id) {
                this.industry_id = industry_id;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * A management level the find-people forms list by title.
     */
    public static class ManageLevelBean {

        /**
         * Carries only a title, with no id or select flag, so a chosen level is not marked on this
         * object.
         */
        private String title;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
