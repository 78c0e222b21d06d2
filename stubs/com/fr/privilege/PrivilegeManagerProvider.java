package com.fr.privilege;

/**
 * Stand-in for the maker's authority settings: the root manager's account.
 */
public interface PrivilegeManagerProvider {

    String getRootManagerName();

    String getRootManagerPassword();
}
