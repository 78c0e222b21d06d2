package com.fr.decision.authority.controller;

import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.v10.user.UserService;

/**
 * Stand-in for the decision platform's user controller: a user's custom roles are the role ids of the user's account.
 */
public class UserController {

    /** Whether the user (by id) holds the custom role (by id). */
    public boolean isUserInCustomRole(String userID, String roleID) throws Exception {
        UserBean bean = UserService.getInstance().getUserAccountByID(userID);
        if (bean == null || roleID == null) {
            return false;
        }
        for (String id : bean.getRoleIds()) {
            if (roleID.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
