/*
 * One holder serves two bodies: the constructor fills password for adding one, and the setters
 * fill the update fields, leaving the rest null.
 */
package com.alrorex.parent.bean.login;

/**
 * Body of account/addPassword (password) and account/update_password (user_id, old_password,
 * new_password).
 */
public class SetPasswordRequest {
    private String password;
    private String user_id;
    private String old_password;
    private String new_password;

    /**
     * password must be given at construction, so an update body built this way carries it too
     * unless null is passed.
     */
    public SetPasswordRequest(String password) {
        this.password = password;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
