/*
 * Groups seven lists of filter choices, namely cities, industries with their sub-industries,
 * rounds, management levels, prices, rankings and valuations, each with its own nested type. The
 * getters never return null: a missing list becomes a new empty list and a missing string becomes
 * an empty string. Every item type except RankingBean has a select flag that starts false, so
 * choices can be marked on the parsed objects themselves.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter choices of the expert list (IHelp.getScreen). The select flags are kept on the client
 * only.
 */
public class ConditionsScreenBean {

    /**
     * Each list stays null until the reply or a setter fills it; the getters hide that null.
     */
    private List<CityListBean> city_list;
    private List<IndustryBean> industry;
    private List<LunciBean> lunci;
    private List<ManageLevelBean> manage_level;
    private List<PriceBean> price;
    private List<RankingBean> ranking;
    private List<ValuationBean> valuation;

    /**
     * A null list gives a fresh ArrayList on each call that is not stored, so items added to it
     * are lost; fill the bean through setCity_list instead.
     */
    public List<CityListBean> getCity_list() {
        if (city_list == null) {
            return new ArrayList<>();
        }
        return city_list;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setCity_list(List<CityListBean> city_list) {
        this.city_list = city_list;
    }

    public List<IndustryBean> getIndustry() {
        if (industry == null) {
            return new ArrayList<>();
        }
        return industry;
    }

    public void setIndustry(List<IndustryBean> industry) {
        this.industry = industry;
    }

    /**
     * Same null rule as getCity_list: an empty list returned here is detached from the bean.
     */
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
     * Same null rule as getCity_list.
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

    /**
     * Same null rule as getCity_list.
     */
    public List<PriceBean> getPrice() {
        if (price == null) {
            return new ArrayList<>();
        }
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    /**
     * Same null rule as getCity_list; the items carry no select flag.
     */
    public List<RankingBean> getRanking() {
        if (ranking == null) {
            return new ArrayList<>();
        }
        return ranking;
    }

    public void setRanking(List<RankingBean> ranking) {
        this.ranking = ranking;
    }

    /**
     * Same null rule as getCity_list.
     */
    public List<ValuationBean> getValuation() {
        if (valuation == null) {
            return new ArrayList<>();
        }
        return valuation;
    }

    public void setValuation(List<ValuationBean> valuation) {
        this.valuation = valuation;
    }

    /**
     * An industry with its sub-industries.
     */
    public static class IndustryBean {

        /**
         * Kept as a string, so ids compare with equals, not ==.
         */
        private String industry_id;
        private String title;
        private List<ChildBean> child;
        /**
         * Marks the industry as chosen; its children keep their own flags, and nothing here keeps
         * the two in step.
         */
        private boolean select;

        public String getIndustry_id() {
            return industry_id == null ? "" : industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A null child list gives a new empty list on each call, so an industry without
         * sub-industries reads as empty.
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
         * A sub-industry with the same id, title and flag as its parent but no child list, so
         * nesting stops at two levels.
         */
        public static class ChildBean {

            private String industry_id;
            private String title;
            private boolean select;

            public String getIndustry_id() {
                return industry_id == null ? "" : industry_id;
            }

            public void setIndustry_id(String industry_id) {
                this.industry_id = industry_id;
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
     * area_id is a string here, while AreasBean keeps its area id as an int.
     */
    public static class CityListBean {

        private String area_id;
        private String area_name;
        /**
         * Starts false; only setSelect changes it on this object.
         */
        private boolean select;

        public String getArea_id() {
            return area_id == null ? "" : area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name == null ? "" : area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Same id, values and select shape as ValuationBean, ManageLevelBean and PriceBean; the types
     * stay apart so their lists cannot be mixed.
     */
    public static class LunciBean {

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
    }

    /**
     * Same shape as LunciBean, with its own select flag.
     */
    public static class ValuationBean {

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
    }

    /**
     * Same shape as LunciBean; it is not the same type as MemberAuth.ManageLevelBean, which holds
     * only a title.
     */
    public static class ManageLevelBean {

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
    }

    /**
     * Same shape as LunciBean, with the price text kept as a string in values.
     */
    public static class PriceBean {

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
    }

    /**
     * A ranking choice; the list screen shows rankings through ValuationBean items.
     */
    public static class RankingBean {

        /**
         * Has an id and values but no select flag, so a choice cannot be marked on the item
         * itself.
         */
        private String id;
        private String values;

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
    }
}
