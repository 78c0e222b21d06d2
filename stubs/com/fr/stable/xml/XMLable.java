package com.fr.stable.xml;

/**
 * Stand-in for the maker's interface of objects both written as and read from XML; they can be
 * cloned.
 */
public interface XMLable extends XMLReadable, XMLWriter, Cloneable {
}
