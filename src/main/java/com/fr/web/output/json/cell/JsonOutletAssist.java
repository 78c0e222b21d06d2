package com.fr.web.output.json.cell;

import com.fr.stable.web.Repository;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * What the build actions of one cell outlet share: the repository, the cell's size in pixels and
 * the clipped rectangle being written.
 */
public interface JsonOutletAssist {

    /**
     * Shared, so every build action of the outlet sees the same repository, size and clip.
     */
    Repository getRepository();

    void setRepository(Repository repository);

    Dimension getCellDimension();

    void setCellDimension(Dimension dimension);

    Rectangle getClipRectangle();

    void setClipRectangle(Rectangle clipRect);
}
