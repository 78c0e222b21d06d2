package com.fr.json;

/**
 * Stand-in for the maker's object that writes itself as JSON: org.json's contract.
 */
public interface JSONString extends org.json.JSONString {
}
