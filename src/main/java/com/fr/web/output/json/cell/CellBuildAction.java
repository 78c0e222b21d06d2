package com.fr.web.output.json.cell;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.report.cell.CellElement;
import com.fr.stable.core.NodeVisitor;
import com.fr.stable.web.Repository;

import java.awt.Dimension;

/**
 * One step of writing a cell as JSON: puts its part of the cell (place, style, value, links ...)
 * into the cell's JSON object.
 */
public interface CellBuildAction {

    /**
     * Adds this step's keys to outputJson; the same object receives the parts of every step for
     * the cell.
     */
    void buildDataTo(NodeVisitor nodeVisitor, JSONObject outputJson) throws JSONException;

    void setCell(CellElement cell);

    CellElement getCell();

    void setJsonOutletAssist(JsonOutletAssist jsonOutletAssist);

    JsonOutletAssist getJsonOutletAssist();

    void setRepository(Repository repository);

    Repository getRepository();

    Dimension getCellDimension();

    void setCellDimension(Dimension cellDimension);
}
