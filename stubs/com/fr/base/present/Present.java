package com.fr.base.present;

import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's presentation of a value (how a cell or chart item shows it).
 */
public interface Present extends XMLable, Cloneable {

    /** The value as it is shown. */
    Object present(Object value, Calculator calculator);

    Object clone() throws CloneNotSupportedException;

    /** The value as shown at a cell: as present(value, calculator) shows it. */
    default Object present(Object value, Calculator calculator, ColumnRow cr) {
        return present(value, calculator);
    }
}
