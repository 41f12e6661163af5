/*
 * Holds the signed-in user's fields. The constructor sets all of them, and only the package id can
 * change afterwards, through setPkg_id.
 */
package com.zalmeza.forexadvisor.model;

/**
 * The signed-in user, stored as JSON by SharedPrefsHelper.saveLogin.
 */
public class UserBean {
    String id, email, first_name, last_name, user_type, pkg_id, phone;

    /**
     * Arguments are stored as given, without checks, so any of them may be null.
     */
    public UserBean(String id, String email, String first_name, String last_name, String user_type, String pkg_id, String phone) {
        this.id = id;
        this.email = email;
        this.first_name = first_name;
        this.last_name = last_name;
        this.user_type = user_type;
        this.pkg_id = pkg_id;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }
}
