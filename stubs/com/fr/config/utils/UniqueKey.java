package com.fr.config.utils;

import com.fr.config.holder.Conf;
import com.fr.stable.xml.XMLPrintWriter;

import java.lang.reflect.Field;

/**
 * Stand-in for the maker's base of configuration objects, which names the namespace their values
 * are kept under.
 */
public class UniqueKey {

    /**
     * The namespace of this object's configuration values: its class name.
     */
    public String getNameSpace() {
        return getClass().getName();
    }

    /**
     * Writes this object's values; the base holds none, so it writes nothing.
     */
    public void writeXML(XMLPrintWriter writer) {
    }

    /**
     * A copy with holders of its own: each value holder is cloned, so setting a value on the copy
     * leaves this object as it is.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        for (Class<?> type = getClass(); type != UniqueKey.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Conf.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Conf<?> holder = (Conf<?>) field.get(this);
                        field.set(copy, holder == null ? null : holder.clone());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return copy;
    }
}
