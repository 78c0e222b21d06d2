package com.fr.web.output;

import com.fr.stable.core.NodeVisitor;
import com.fr.web.output.exception.OutputException;

/**
 * Writes one cell out in one form.
 */
public interface CellOutlet<T> {

    /** The output of the current cell. */
    T out(NodeVisitor nodeVisitor) throws OutputException;
}
