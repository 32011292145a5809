/*
 * Wraps one relationship string for the picker; getPickerViewText returns that same string as the
 * option's text.
 */
package com.alrorex.parent.bean.relationship;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A relationship as an option of the relationship picker.
 */
public class SelectRelationshipBean implements IPickerViewData {
    private String relationship;

    public SelectRelationshipBean(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationship() {
        return relationship;
    }

    @Override
    public String getPickerViewText() {
        return relationship;
    }
}
