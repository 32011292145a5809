/*
 * Lists the account roles; renaming a constant changes the string valueOf accepts, and reordering
 * changes the ordinals written to parcels.
 */
package com.alrorex.parent.support.enums;

/**
 * Account roles as the server spells them (lower case; AccountBean.getRole() maps the string with
 * valueOf). AccountBean parcels the ordinal, so the order must stay.
 */
public enum Role {
    owner,
    parent,
    teacher,
    collaborator,
    site_admin,
    agency_admin,
    agency_owner
}
