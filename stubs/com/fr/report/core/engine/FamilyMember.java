package com.fr.report.core.engine;

import com.fr.stable.ColumnRow;

import java.util.List;

/**
 * Stand-in for the maker's member of a template cell family: its cell, the members before and
 * after it in its chain, and its sons.
 */
public class FamilyMember {

    public ColumnRow cellPosition;
    public FamilyMember previous;
    public FamilyMember next;
    public List<FamilyMember> sons;
}
