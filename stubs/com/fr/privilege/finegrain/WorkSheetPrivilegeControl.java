package com.fr.privilege.finegrain;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the maker's per-sheet privilege: the roles for which a sheet is hidden.
 */
public class WorkSheetPrivilegeControl {

    private final Set<String> invisibleRoles = new LinkedHashSet<String>();

    /**
     * True when one of the given roles may not see the sheet.
     */
    public boolean checkInvisible(String[] roles) {
        if (roles == null) {
            return false;
        }
        for (String role : roles) {
            if (invisibleRoles.contains(role)) {
                return true;
            }
        }
        return false;
    }
}
