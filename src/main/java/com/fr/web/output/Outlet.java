package com.fr.web.output;

import com.fr.base.Painter;
import com.fr.page.ClippedPageProvider;
import com.fr.stable.core.NodeVisitor;

import java.awt.Dimension;

/**
 * Writes a report page out in one form (JSON, XML, ...): the page itself, each clipped part of it
 * and each chart in it.
 */
public interface Outlet<T> {

    /** The whole output. */
    T out() throws Exception;

    /** The output of one clipped part of the page, added to the parent output o. */
    T clippedPageOutput(ClippedPageProvider provider, T o, String filterHtml, NodeVisitor nodeVisitor) throws Exception;

    /** The output of one chart painted in a clipped part of the page. */
    T chartOutput(ClippedPageProvider clippedPageProvider, T o, Painter painter, Dimension dimension, NodeVisitor nodeVisitor) throws Exception;
}
