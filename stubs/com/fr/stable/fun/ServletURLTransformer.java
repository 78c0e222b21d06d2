package com.fr.stable.fun;

import com.fr.stable.CheckOut;

/**
 * Stand-in for the maker's plugin point that changes the servlet URL of checked-out objects.
 */
public interface ServletURLTransformer {

    String prefixForImage(String servletURL, String result);

    String prefixForWrite(String servletURL, Object obj, String result);

    String prefixForResource(String servletURL, CheckOut action);
}
