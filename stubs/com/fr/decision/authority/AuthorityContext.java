package com.fr.decision.authority;

import com.fr.decision.authority.controller.CustomRoleController;
import com.fr.decision.authority.controller.UserController;

/**
 * Stand-in for the decision platform's authority context, which hands out its controllers.
 */
public class AuthorityContext {

    private static final AuthorityContext INSTANCE = new AuthorityContext();

    private final CustomRoleController customRoleController = new CustomRoleController();

    public static AuthorityContext getInstance() {
        return INSTANCE;
    }

    public CustomRoleController getCustomRoleController() {
        return customRoleController;
    }

    private final UserController userController = new UserController();

    public UserController getUserController() {
        return userController;
    }
}
