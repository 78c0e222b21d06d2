package com.fr.data.util.function;

/**
 * Stand-in for the maker's summary function (sum, count, ...): fed values one by one, then read.
 */
public interface DataFunction extends Cloneable, java.io.Serializable {

    void addData(Object value);

    Object getResult();

    void reset();

    Object clone() throws CloneNotSupportedException;
}
