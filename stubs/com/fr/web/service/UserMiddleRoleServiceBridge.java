package com.fr.web.service;

import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.v10.user.UserService;

import java.util.List;

/**
 * Stand-in for the bridge to the decision platform's users.
 */
public class UserMiddleRoleServiceBridge {

    private static final UserMiddleRoleServiceBridge INSTANCE = new UserMiddleRoleServiceBridge();

    public static UserMiddleRoleServiceBridge getInstance() {
        return INSTANCE;
    }

    /**
     * The accounts of the user service; it keeps one kind of user, so the flag changes nothing.
     */
    public List<UserBean> getAllUsers(boolean all) throws Exception {
        return UserService.getInstance().getAllUsers();
    }
}
