package com.fr.third.org.apache.http;

/**
 * Stand-in for the repackaged HTTP name-value pair: the one of httpcore.
 */
public interface NameValuePair extends org.apache.http.NameValuePair {
}
