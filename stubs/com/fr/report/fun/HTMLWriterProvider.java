package com.fr.report.fun;

import com.fr.stable.web.Repository;
import com.fr.web.core.HTMLWriter;

/**
 * Stand-in for the maker's plugin point that gives its own writer of report cells as HTML.
 */
public interface HTMLWriterProvider {

    /** Whether it writes for the request of the repository. */
    boolean accept(Repository repository);

    HTMLWriter getWriter();
}
