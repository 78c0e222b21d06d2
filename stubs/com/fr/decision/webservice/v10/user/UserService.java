package com.fr.decision.webservice.v10.user;

import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.exception.user.UserNotExistException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the decision platform's user service; keeps the accounts added to it in memory.
 */
public class UserService {

    private static final UserService INSTANCE = new UserService();

    private final Map<String, UserBean> accounts = new LinkedHashMap<String, UserBean>();

    public static UserService getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the account, or replaces the one of the same user name.
     */
    public synchronized void addUser(UserBean bean) {
        accounts.put(bean.getUsername(), bean);
    }

    /**
     * The stored user of that name, or null.
     */
    public synchronized User getUserByUserName(String userName) {
        UserBean bean = accounts.get(userName);
        return bean == null ? null : new User(bean.getId(), bean.getUsername(), bean.getRealName(), bean.getPassword());
    }

    /**
     * The account of that user name; an unknown name throws UserNotExistException.
     */
    public synchronized UserBean getUserAccount(String userName) throws UserNotExistException {
        UserBean bean = accounts.get(userName);
        if (bean == null) {
            throw new UserNotExistException();
        }
        return bean;
    }

    /**
     * The account with that user id, or null.
     */
    public synchronized UserBean getUserAccountByID(String userID) {
        for (UserBean bean : accounts.values()) {
            if (userID != null && userID.equals(bean.getId())) {
                return bean;
            }
        }
        return null;
    }

    public synchronized List<UserBean> getAllUsers() {
        return new ArrayList<UserBean>(accounts.values());
    }
}
