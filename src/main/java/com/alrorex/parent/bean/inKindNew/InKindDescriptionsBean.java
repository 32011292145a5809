/*
 * Holds a centre's description items in two levels, types and the items under each, plus the
 * earliest report date. Only select can be changed by callers; everything else is read through
 * getters.
 */
package com.alrorex.parent.bean.inKindNew;

import java.util.List;

/**
 * The in-kind description items of a centre (inkinds/centers/{id}/items), grouped by type, and the
 * earliest date a report may carry.
 */
public class InKindDescriptionsBean {

    /**
     * Kept as text; any date parsing or comparison happens outside this class.
     */
    private String minDate;
    private List<TypesBean> types;

    public String getMinDate() {
        return minDate;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class TypesBean {

        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        /**
         * May be null for a type without items; no empty fallback is given.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One description with its unit; select is the list's state.
         */
        public static class ItemsBean {

            private String id;
            private String name;
            private String unit;
            private String unitAbbr;
            /**
             * Primitive, so every item starts unselected until the list calls setSelect.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnitAbbr() {
                return unitAbbr;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
