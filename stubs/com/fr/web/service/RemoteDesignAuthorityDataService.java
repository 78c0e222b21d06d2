package com.fr.web.service;

import com.fr.report.data.RemoteDesignAuthority;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's store of remote design authorities; keeps them in memory.
 */
public class RemoteDesignAuthorityDataService {

    private static final RemoteDesignAuthorityDataService INSTANCE = new RemoteDesignAuthorityDataService();

    private final List<RemoteDesignAuthority> authorities = new ArrayList<RemoteDesignAuthority>();

    public static RemoteDesignAuthorityDataService getInstance() {
        return INSTANCE;
    }

    public synchronized void addAuthority(RemoteDesignAuthority authority) {
        authorities.add(authority);
    }

    /**
     * The authorities of that user, in the order they were added.
     */
    public synchronized List<RemoteDesignAuthority> getAuthorities(String userID) {
        List<RemoteDesignAuthority> list = new ArrayList<RemoteDesignAuthority>();
        for (RemoteDesignAuthority authority : authorities) {
            if (userID != null && userID.equals(authority.getUserID())) {
                list.add(authority);
            }
        }
        return list;
    }
}
