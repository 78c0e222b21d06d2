package com.fr.form.data;

/**
 * Stand-in for the maker's binding of a widget's value to a column of a data set, kept as the text
 * that names it.
 */
public class DataBinding implements Cloneable, java.io.Serializable {

    private final String text;

    public DataBinding(String text) {
        this.text = text;
    }

    /**
     * The binding the text names; null gives null.
     */
    public static DataBinding String2DataBinding(String text) {
        return text == null ? null : new DataBinding(text);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DataBinding && text.equals(((DataBinding) obj).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
