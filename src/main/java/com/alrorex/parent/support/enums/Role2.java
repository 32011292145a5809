/*
 * Ranks chat members by role for sorting; getValue is the sort key, so AGENCY_OWNER (1) comes
 * first and NON (6) last.
 */
package com.alrorex.parent.support.enums;

/**
 * Member roles in a chat group. SimpleUserInfo sorts by value, lowest first: the centre's staff
 * come before parents, and members without a role come last.
 */
public enum Role2 {
    AGENCY_OWNER(1),
    AGENCY_ADMIN(2),
    SITE_ADMIN(3),
    COLLABORATOR(4),
    PARENT(5),
    NON(6);

    private final int value;

    Role2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
