/*
 * Implements greenDAO's converter between a list of strings and one database string; as shown,
 * both directions return null.
 */
package com.alrorex.parent.api.body;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ChildrenHelper implements PropertyConverter<List<String>,String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return null;
    }
}
