package com.fr.decision.webservice.bean.user;

/**
 * Stand-in for the decision platform's account of a user: name, real name, e-mail, password and
 * the ids of the custom roles the user holds.
 */
public class UserBean {

    private String id;
    private String username;
    private String realName;
    private String email;
    private String password;
    private String[] roleIds = new String[0];

    public UserBean(String id, String username, String realName, String email, String password, String... roleIds) {
        this.id = id;
        this.username = username;
        this.realName = realName;
        this.email = email;
        this.password = password;
        setRoleIds(roleIds);
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String[] getRoleIds() {
        return roleIds.clone();
    }

    public void setRoleIds(String[] roleIds) {
        this.roleIds = roleIds == null ? new String[0] : roleIds.clone();
    }
}
