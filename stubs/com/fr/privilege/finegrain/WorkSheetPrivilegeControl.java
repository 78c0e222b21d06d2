package com.fr.privilege.finegrain;

/**
 * Stand-in for the maker's per-sheet privilege: the roles for which a sheet is hidden. Nothing sets
 * such roles in this build.
 */
public class WorkSheetPrivilegeControl {

    /**
     * True when one of the given roles may not see the sheet: no role is set, so false.
     */
    public boolean checkInvisible(String[] roles) {
        return false;
    }
}
