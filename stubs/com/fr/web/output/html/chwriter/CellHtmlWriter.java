package com.fr.web.output.html.chwriter;

import com.fr.base.BaseFormula;
import com.fr.base.Style;
import com.fr.base.background.ColorBackground;
import com.fr.form.ui.Widget;
import com.fr.general.Background;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.page.ReportSettingsProvider;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.cell.cellattr.CellGUIAttr;
import com.fr.script.Calculator;
import com.fr.stable.CodeUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.html.TextHtml;
import com.fr.stable.web.Repository;
import com.fr.web.core.reportcase.WebReportCase;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Stand-in for the maker's writer of one cell of a report page as HTML.
 */
public abstract class CellHtmlWriter {

    protected Repository repo;
    protected int reportIndex;
    protected ReportSettingsProvider reportSettings;

    /** The td of the cell being written. */
    protected Tag resTag;
    protected int cellWidth;
    protected int cellHeight;
    protected CellGUIAttr cellGUIAttr = CellGUIAttr.DEFAULT_CELLGUIATTR;

    private boolean useLightHeavyTD;

    protected CellHtmlWriter() {
    }

    protected CellHtmlWriter(Repository repo, int reportIndex, ReportSettingsProvider reportSettings) {
        this.repo = repo;
        this.reportIndex = reportIndex;
        this.reportSettings = reportSettings;
    }

    /** Whether cells without content are written as light tds. */
    public void setUseLightHeavyTD(boolean useLightHeavyTD) {
        this.useLightHeavyTD = useLightHeavyTD;
    }

    /**
     * The cell of the box as a td: its place, spans and size, its background colour, its hyperlinks,
     * its widget and its value as text, each through the hooks the kinds of writer override.
     *
     * @param mWRectPix the cell's rectangle on the page, in pixels
     */
    public Tag cell2Tag(HtmlWriteCellBox box, WebReportCase wrc, Rectangle mWRectPix, Rectangle cPageRectWithOutExtend,
                        Calculator cal) throws JSONException {
        ResultCellElement ce = box.getCell();
        cellWidth = mWRectPix == null ? 0 : mWRectPix.width;
        cellHeight = mWRectPix == null ? 0 : mWRectPix.height;
        cellGUIAttr = ce.getCellGUIAttr() == null ? CellGUIAttr.DEFAULT_CELLGUIATTR : ce.getCellGUIAttr();
        resTag = new Tag("td");
        if (ce.getColumnSpan() > 1) {
            resTag.attr("colspan", String.valueOf(ce.getColumnSpan()));
        }
        if (ce.getRowSpan() > 1) {
            resTag.attr("rowspan", String.valueOf(ce.getRowSpan()));
        }
        ColumnRow cr = getColumnRowOfBox(box);
        if (!isVisible(box)) {
            if (cr != null) {
                writeLocationID(cr);
            }
            resTag.css("display", "none");
            return resTag;
        }
        if (cr != null) {
            columnRowPosition(cr);
        }
        resTag.css("width", cellWidth + "px").css("height", cellHeight + "px");
        Style style = ce.getStyle() == null ? Style.DEFAULT_STYLE : ce.getStyle();
        Background background = style.getBackground();
        if (shouldDrawBackground(box) && background instanceof ColorBackground && ((ColorBackground) background).getColor() != null) {
            Color color = ((ColorBackground) background).getColor();
            resTag.css("background-color", String.format("#%06x", color.getRGB() & 0xFFFFFF));
        }
        Object value = ce.getValue();
        if (value instanceof BaseFormula) {
            processFormula(ce, (BaseFormula) value);
            value = ((BaseFormula) value).getResult();
        }
        value = getDisplayValue(ce, value);
        processUnwrappedRawValue(ce, value);
        Widget widget = getWidgetOfCell(ce);
        if (widget != null) {
            processWidget(wrc, ce, widget, value, cr, cal);
        }
        Tag content = dealWithHyperlinkGroup(ce, resTag);
        if (shouldDrawContent(value, ce, resTag)) {
            String text = Style.valueToText(value, style.getFormat());
            TextHtml textHtml = new TextHtml(cellGUIAttr.isShowAsHTML() ? text : CodeUtils.htmlEncode(text));
            if (skipValueWrapper(ce)) {
                content.sub(textHtml);
            } else {
                content.sub(new Tag("div").cls("fh").css("height", getHeightOfValueWrapper(ce) + "px").sub(textHtml));
            }
        }
        processOtherAttributes(box, cal);
        anyElse(box);
        return resTag;
    }

    /** The cell's place the td is written under (its own place); null when it is written under none. */
    protected ColumnRow getColumnRowOfBox(HtmlWriteCellBox box) {
        return ColumnRow.valueOf(box.getCell().getColumn(), box.getCell().getRow());
    }

    /** Writes the cell's place as the td's id. */
    protected void columnRowPosition(ColumnRow cr) {
        resTag.attr("id", cr.toString() + "-" + reportIndex);
    }

    /** Writes the place of a cell that is not shown. */
    protected void writeLocationID(ColumnRow cr) {
        resTag.attr("id", cr.toString() + "-" + reportIndex);
    }

    /** The places of the cell: its own. */
    protected ColumnRow[] retriveCellElementPositions(ResultCellElement ce) {
        return new ColumnRow[]{ColumnRow.valueOf(ce.getColumn(), ce.getRow())};
    }

    protected boolean isVisible(HtmlWriteCellBox box) {
        return cellWidth > 0 && cellHeight > 0;
    }

    protected boolean shouldDrawBackground(HtmlWriteCellBox box) {
        return true;
    }

    protected boolean shouldDrawContent(Object value, CellElement ce, Tag td) {
        return cellGUIAttr.isPreviewContent();
    }

    /** The cell's widget, or null. */
    protected Widget getWidgetOfCell(CellElement ce) {
        return null;
    }

    /** The value the td shows. */
    protected Object getDisplayValue(CellElement ce, Object value) {
        return value;
    }

    protected void processFormula(CellElement ce, BaseFormula formula) {
    }

    protected void processUnwrappedRawValue(CellElement ce, Object value) {
    }

    protected void processWidget(WebReportCase wrc, CellElement ce, Widget widget, Object value, ColumnRow cr, Calculator cal) {
    }

    protected void processOtherAttributes(HtmlWriteCellBox box, Calculator calculator) {
    }

    /** Anything a kind of writer adds last. */
    protected void anyElse(HtmlWriteCellBox box) {
    }

    /**
     * Marks the td of a cell with hyperlinks and writes them (as JSON) on it; the tag the content
     * goes into is returned.
     */
    protected Tag dealWithHyperlinkGroup(CellElement ce, Tag res) throws JSONException {
        NameJavaScriptGroup group = ce.getNameHyperlinkGroup();
        if (group != null && group.size() > 0) {
            JSONArray links = new JSONArray();
            for (int i = 0; i < group.size(); i++) {
                if (group.getNameHyperlink(i) != null && group.getNameHyperlink(i).getJavaScript() != null) {
                    JSONObject link = group.getNameHyperlink(i).getJavaScript().createJSONObject(repo);
                    link.put("name", group.getNameHyperlink(i).getName());
                    links.put(link);
                }
            }
            res.cls("celink").attr("links", links.toString());
        }
        return res;
    }

    /** Whether painted values are written as images. */
    protected boolean painterAsImage() {
        return false;
    }

    /** The height of the div that wraps the value. */
    public int getHeightOfValueWrapper(CellElement ce) {
        return cellHeight;
    }

    /** Whether the value goes into the td without a wrapping div. */
    public boolean skipValueWrapper(CellElement ce) {
        return false;
    }

    /** Whether empty rows at the end of the page may be left out. */
    public boolean mayHideTailRows() {
        return false;
    }

    /** Positions the table of the cells. */
    public void setTablePosition(Tag table) {
    }

    /** The widget's configuration for the td, as text. */
    protected String widget2Config(Widget widget, Object value, ColumnRow cr, CellElement ce, int reportIndex, String fType,
                                   Calculator cal) throws JSONException {
        return widget2ConfigWithJSONStyle(widget, value, cr, ce, reportIndex, fType, cal).toString();
    }

    /** The widget's configuration for the td: the widget's own, with its value and place. */
    protected JSONObject widget2ConfigWithJSONStyle(Widget widget, Object value, ColumnRow cr, CellElement ce, int reportIndex,
                                                    String fType, Calculator cal) throws JSONException {
        JSONObject jo = widget.createJSONConfig(repo, cal, null);
        jo.put("value", widget.value2Config(value, cal));
        if (repo != null) {
            jo.put("sessionID", repo.getSessionID());
        }
        if (cr != null) {
            jo.put("location", cr.toString());
        }
        jo.put("reportIndex", reportIndex);
        if (fType != null) {
            jo.put("fType", fType);
        }
        return jo;
    }
}
