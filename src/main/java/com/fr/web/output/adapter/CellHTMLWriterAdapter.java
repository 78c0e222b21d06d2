package com.fr.web.output.adapter;

import com.fr.report.cell.CellElement;
import com.fr.stable.web.Repository;

import java.awt.Dimension;

/**
 * A cell HTML writer kept in step with the cell a JSON build action is at.
 */
public interface CellHTMLWriterAdapter {

    /**
     * Called as the build action moves on to another cell.
     */
    void updateCell(CellElement cell);

    void setCellDimension(Dimension cellDimension);

    void setRepository(Repository repository);
}
