package com.fr.decision.authority.controller;

import com.fr.decision.authority.data.CustomRole;
import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.stable.query.condition.QueryCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the decision platform's custom roles: those of a user are the role ids of the
 * user's account.
 */
public class CustomRoleController {

    /**
     * The custom roles of the user (by id) that meet the condition, on the column "id".
     */
    public List<CustomRole> findByUser(String userID, QueryCondition condition) throws Exception {
        List<CustomRole> roles = new ArrayList<CustomRole>();
        UserBean bean = UserService.getInstance().getUserAccountByID(userID);
        if (bean == null) {
            return roles;
        }
        for (String roleID : bean.getRoleIds()) {
            Map<String, Object> record = Collections.<String, Object>singletonMap("id", roleID);
            if (condition == null || condition.accept(record)) {
                roles.add(new CustomRole(roleID));
            }
        }
        return roles;
    }
}
