/*
 * Builds the JSON for one report page. out() writes the page index, header, page content, charts,
 * session id and footer into a single output object. Page content holds the background and one
 * entry per clipped page, produced by each clipped page's output call. clippedPageOutput in turn
 * emits layout info, per-row cell data, float elements and position. Every cell is rendered
 * through the one cell outlet inherited from JSONOutlet, which is resized and reset per cell, so
 * cells are produced strictly one after another. One NodeVisitor is passed through the whole
 * content pass and is then queried for chart entries.
 */
package com.fr.web.output.json;

import com.fr.base.Base64;
import com.fr.base.DynamicNumberList;
import com.fr.base.Painter;
import com.fr.general.Background;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.page.ClippedPageProvider;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageAttrProvider;
import com.fr.page.ReportPageProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.DefaultTemplateCellElement;
import com.fr.report.cell.FloatElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.core.NodeVisitor;
import com.fr.stable.unit.UNIT;
import com.fr.stable.web.Repository;
import com.fr.web.NodeVisitorFactory;
import com.fr.web.output.BaseOutletHelper;
import com.fr.web.output.common.ReportHFUtils;
import com.fr.web.output.exception.OutputException;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSONPageOutlet extends JSONOutlet {

    static {
        // Runs after JSONOutlet's static check, because superclass initialization comes first. The
        // page outlet class is therefore checked twice.
        verifyLicense3();
    }

    /**
     * Each call to out() writes into this same object and returns it.
     */
    private JSONObject output = new JSONObject();
    private ReportPageProvider reportPage;

    /**
     * When true, content starts below the header rather than directly at the top margin.
     */
    private boolean showHeaderAndFooter;

    public JSONPageOutlet(ReportPageProvider page, Repository repository) {
        super(repository);
        reportPage = page;
    }

    @Override
    public JSONObject out() throws Exception {
    	// The page index is written straight onto output before any other key.
    	reportPage.writePageIndex(output);
        ReportSettingsProvider reportSettings = reportPage.getReportSettings();
        int reportResolution = getRepo().getResolution();
        int pageWidth = reportPage.getWebPageWidth();
        int pageHeight = reportPage.getWebPageHeight();
        int marginTop =  reportPage.getMarginTop().toPixI(reportResolution);
        int marginLeft = reportPage.getMarginLeft().toPixI(reportResolution);
        int marginBottom = reportPage.getMarginBottom().toPixI(reportResolution);
        int marginRight = reportPage.getMarginRight().toPixI(reportResolution);
        // Example: marginTop 40 and a header 30 pixels tall give contentTop 70 when headers are
        // shown and 40 otherwise.
        int contentTop = marginTop + (showHeaderAndFooter ? reportSettings.getHeaderHeight().toPixI(reportResolution) : 0);
        output.putOpt("header", headerOutput(reportSettings, marginTop, marginLeft, marginRight, pageWidth));
        // Example: pageWidth 800 with left and right margins of 50 gives a content width of 700.
        double cWidth = pageWidth - marginLeft - marginRight;
        // Header and footer heights are always subtracted, whatever showHeaderAndFooter is.
        // Example: 1000 - 40 - 40 - 30 - 30 = 860.
        double cHeight = pageHeight - marginTop - marginBottom - reportSettings.getHeaderHeight().toPixD(reportResolution)
                - reportSettings.getFooterHeight().toPixD(reportResolution);
        Rectangle2D cRect = new Rectangle2D.Double(marginLeft, contentTop, cWidth, cHeight);
        NodeVisitor nv = NodeVisitorFactory.createNodeVisitor();
        // The visitor is handed to every clipped page and cell, so the chart lookup below has to
        // come after this call.
        JSONObject pageContent = pageContentOutput(cRect, nv);
        output.putOpt("pageContent", pageContent);
        JSONArray jsonChartArray = nv.findsToJSONArray("simplechart");
        output.putOpt("charts", jsonChartArray);
        output.putOpt("sessionID", getRepo().getSessionID());
        JSONObject footer = footerOutput(reportSettings, marginLeft, marginBottom, marginRight, pageWidth, pageHeight);
        output.putOpt("footer", footer);
        return output;
    }

    /**
     * Collects per-row pixel heights, per-column pixel widths, the row and column counts, and the
     * frozen position if there is one.
     */
    private JSONObject pageLayoutInfoOutput(ClippedPageProvider pcp) throws JSONException {
        JSONObject pageLayoutInfo = new JSONObject();
        fillRowHeightAndColWidth(pcp, pageLayoutInfo);
        fillRowAndColCount(pcp, pageLayoutInfo);
        fillFrozenInfo(pageLayoutInfo);
        return pageLayoutInfo;
    }

    @Override
    public JSONObject headerOutput(ReportSettingsProvider report, int marginTop,
                                           int marginLeft, int marginRight, int pageWidth) throws JSONException {
        ReportHFProvider rhf = reportPage.getHeader();
        // Returns null when the page has no header, or when the computed rectangle has zero or
        // negative width or height.
        if (rhf != null) {
            Rectangle2D headerRec = new Rectangle2D.Double(marginLeft, marginTop, pageWidth - marginLeft - marginRight,
                    report.getHeaderHeight().toPixD(getRepo().getResolution()));
            if (headerRec.getWidth() > 0 && headerRec.getHeight() > 0) {
            	return createReportHF(rhf, headerRec, reportPage, getRepo());
            }
        }
        return null;
    }

    @Override
    public JSONObject footerOutput(ReportSettingsProvider report, int marginLeft,
                                           int marginBottom, int marginRight,
                                           int pageWidth, int pageHeight) throws JSONException {
        ReportHFProvider rhf = reportPage.getFooter();
        if (rhf != null) {
            // The footer sits just above the bottom margin. Example: pageHeight 1000, marginBottom
            // 40 and footer height 30 give y = 930.
            Rectangle2D footerRec = new Rectangle2D.Double(marginLeft, pageHeight - marginBottom - report.getFooterHeight().toPixD(getRepo().getResolution()),
                    pageWidth - marginLeft - marginRight, report.getFooterHeight().toPixD(getRepo().getResolution()));
            if (footerRec.getWidth() > 0 && footerRec.getHeight() > 0){
            	return createReportHF(rhf, footerRec, reportPage, getRepo());
            }
        }
        return null;
    }

    public JSONObject pageContentOutput(Rectangle2D clipped, NodeVisitor nv) throws Exception {
        JSONObject pageContentJSON = new JSONObject();
        JSONObject backgroundJson = createBackground(clipped);
        pageContentJSON.putOpt("background", backgroundJson);
        JSONArray detailJSONArray = new JSONArray();
        pageContentJSON.put("detail", detailJSONArray);
        // Each clipped page is asked to output itself with this outlet, the repository, an empty
        // attribute string and the shared visitor. Its result is cast to JSONObject and appended
        // in page order.
        ClippedPageProvider[] pcps = reportPage.getPages();
        for (ClippedPageProvider pcp : pcps) {
        	JSONObject aClippedPageJSON = (JSONObject) pcp.output(this, null, getRepo(), "", nv);
        	detailJSONArray.put(aClippedPageJSON);
        }
        return pageContentJSON;
    }

    /**
     * The header or footer is rendered as a single PNG, base64-encoded, alongside its x, y, width
     * and height in pixels.
     */
    private JSONObject createReportHF(ReportHFProvider reportHFProvider, Rectangle2D rec, ReportPageProvider page, Repository repo) throws JSONException {
    	JSONObject reportHFJSON = ((JSONObject)JSONFactory.createJSON(JSON.OBJECT))
	    	.put("x", rec.getX())
	        .put("y", rec.getY())
	        .put("width", rec.getWidth())
	        .put("height", rec.getHeight());

    	BufferedImage image = ReportHFUtils.createReportHFBufferedImage(reportHFProvider, rec, page, repo);
        reportHFJSON.put("image", Base64.encode(image, "png"));
        
        return reportHFJSON;
	}

    @Override
    public JSONObject clippedPageOutput(ClippedPageProvider pcp, JSONObject parentJSON, String attrCon, NodeVisitor nv) throws JSONException, OutputException {

        JSONObject clippedPageJSON = new JSONObject();
        clippedPageJSON.put("pageLayoutInfo", pageLayoutInfoOutput(pcp));
        clippedPageJSON.put("cellData", cellsOutput(pcp, nv));
        JSONArray floatJSONArray = new JSONArray();
        clippedPageJSON.put("floats", floatJSONArray);
        Iterator iterator = pcp.floatIterator();
        while (iterator.hasNext()) {
        	FloatElement floatElement = (FloatElement) iterator.next();
        	floatJSONArray.put(writeFloatElement(floatElement));
        }
        // Position and size are added last, from the clipped page's offset and actual size
        // converted at 96.
        fillClippedPageXY(pcp, clippedPageJSON);
        return clippedPageJSON;
    }


    private JSONObject cellsOutput(ClippedPageProvider pcp, NodeVisitor nv) throws OutputException, JSONException {
        JSONObject cells = new JSONObject();
        fillRowsInfo(pcp, cells, nv);
        return cells;
    }

	private void fillRowsInfo(ClippedPageProvider pcp, JSONObject cells,
			NodeVisitor nv) throws OutputException, JSONException {
		JSONArray rowsJSON = new JSONArray();
		// One row object per index from 0 to getRowCount()-1. Zero rows give an empty rows array.
		for (int row = 0; row < pcp.getRowCount(); row++) {
			JSONObject rowOutputJSON = rowOutput(pcp, row, nv);
			rowsJSON.put(rowOutputJSON);
		}
		cells.put("rows", rowsJSON);
	}

	/**
	 * Nothing is added when page attributes or the freeze position are missing.
	 */
	private void fillFrozenInfo(JSONObject cells) throws JSONException {
		ReportPageAttrProvider reportAttr = reportPage.getReportPageAttr();
		if (reportAttr == null) {
			return;
		}
		ColumnRow cr = reportAttr.getFreezeColumnRow();
		if(cr != null){
			cells.put("frozenColumn", cr.getColumn());
			cells.put("frozenRow", cr.getRow());
		}
	}


	private void fillRowHeightAndColWidth(ClippedPageProvider pcp,
			JSONObject pageLayoutInfo) throws JSONException {
		pageLayoutInfo.put("rowHeight", getPixJsonArray(pcp.getRowHeightDynamicPixList()));
		pageLayoutInfo.put("colWidth", getPixJsonArray(pcp.getColumnWidthDynamicPixList()));
	}

	private void fillRowAndColCount(ClippedPageProvider pcp,
			JSONObject pageLayoutInfo) throws JSONException {
		pageLayoutInfo.put("rowCount", pcp.getRowCount());
		pageLayoutInfo.put("colCount", pcp.getColumnCount());
	}

	/**
	 * Copies the pixel values into a JSON array in index order.
	 */
	private JSONArray getPixJsonArray(DynamicNumberList pixList) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < pixList.size(); i++) {
			jsonArray.put(pixList.get(i));
		}
		return jsonArray;
	}

    private JSONObject rowOutput(ClippedPageProvider pcp, int row, NodeVisitor nv) throws OutputException, JSONException {
        Iterator rowIter = pcp.getRow(row);
        JSONObject rowOutput = new JSONObject();
        // Placeholder cells for every column; those covered by real cells are removed below
        Map<Integer, DefaultTemplateCellElement> dummyMap = new HashMap<Integer, DefaultTemplateCellElement>();
        for (int i = 0; i < pcp.getColumnCount(); i++) {
        	dummyMap.put(i, new DefaultTemplateCellElement(i, row, 1, 1, null));
        }

        JSONArray cellsArray = new JSONArray();
        while (rowIter.hasNext()) {
            CellElement cellElement = (CellElement) rowIter.next();
            // Removes every column the real cell spans. Example: a cell at column 2 with span 3
            // removes placeholders 2, 3 and 4.
            for (int i = cellElement.getColumn();i < cellElement.getColumn() + cellElement.getColumnSpan(); i++){
            	if(dummyMap.containsKey(i)){
            		dummyMap.remove(i);
            	}
            }
            JSONObject cellJSON = createCellJson(cellElement, pcp, nv);
            cellsArray.put(cellJSON);
        }
        // The placeholders left over are empty 1x1 cells for columns no real cell in this row
        // covers. They go through the same cell outlet, so those columns still get entries.
        for (CellElement clickedCellElement : dummyMap.values()){
        	JSONObject clickCellJSON = createCellJson(clickedCellElement, pcp, nv);
            cellsArray.put(clickCellJSON);
        }
        
        // Real cells come first and placeholders follow in HashMap order. The list is therefore
        // sorted by each cell JSON's col value to restore column order.
        List jsonDataList = cellsArray.toSimpleRecurseList();
        Collections.sort(jsonDataList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				try {
					return ((JSONObject)o1).getInt("col") - ((JSONObject)o2).getInt("col");
				} catch (JSONException e) {
					return -1;
                }
            }
        });
        
        dummyMap.clear();

        rowOutput.put("row", row);
        rowOutput.put("cells", new JSONArray(jsonDataList));
        return rowOutput;
    }

    /**
     * Width sums the column widths over the span, and height sums the row heights over the span.
     * Example: column 1 with span 2 and widths [80, 100, 60] gives 160. The shared cell outlet is
     * resized and reset before out(nv), so it holds only the current cell.
     */
    private JSONObject createCellJson(CellElement cellElement, ClippedPageProvider pcp, NodeVisitor nv) throws JSONException, OutputException {
        int width = sumPix(pcp.getColumnWidthDynamicPixList(), cellElement.getColumn(), cellElement.getColumnSpan());
        int height = sumPix(pcp.getRowHeightDynamicPixList(), cellElement.getRow(), cellElement.getRowSpan());
        Dimension cellDimension = new Dimension(width, height);
        getCellOutlet().setCellDimension(cellDimension);
        getCellOutlet().resetCell(cellElement);
        
        return getCellOutlet().out(nv);
    }

    /**
     * Adds the entries from start through start+span-1. A span of 0 gives 0.
     */
    private int sumPix(DynamicNumberList pixList, int start, int span) {
        int sum = 0;
        for (int i = start; i < start + span; i++) {
            sum += pixList.get(i);
        }
        return sum;
    }

	@Override
	public JSONObject chartOutput(ClippedPageProvider pcp, JSONObject parent, Painter eg, Dimension pixSize, NodeVisitor nv) throws JSONException{
		// The painter renders itself at the given pixel size. The result is then positioned with
		// the clipped page's offset and size.
		JSONObject chartJSON = eg.toJSONObject(nv, getRepo(), pixSize.width, pixSize.height);
		fillClippedPageXY(pcp,chartJSON);
		return chartJSON;
	}

	private void fillClippedPageXY(ClippedPageProvider pcp, JSONObject json) throws JSONException {
		json.put("x", unitToPix(pcp.getOffsetX()));
		json.put("y", unitToPix(pcp.getOffsetY()));
		json.put("width", unitToPix(pcp.getActualWidth()));
		json.put("height", unitToPix(pcp.getActualHeight()));
	}

	private int unitToPix(UNIT unit) {
		// Converts at a fixed 96 pixels per inch, not the repository resolution used for the
		// margins in out().
		return unit.toPixI(96);
	}

    private JSONObject writeFloatElement(FloatElement fe){

		JSONObject json;
		// A JSONException from one float element is logged and replaced by an empty object, so the
		// remaining floats and the page are still produced.
		try {
			json = fe.toJSONObject(getRepo());
		} catch (JSONException e) {
			FineLoggerFactory.getLogger().error(e.getMessage(),e);
			json = new JSONObject();
		}

		return json;
    }

    private JSONObject createBackground(Rectangle2D clipped) throws JSONException {
		JSONObject backgroundJSON;
		Background background = reportPage.getReportSettings().getBackground();
		if (background == null) {
			// With no background, the JSONObject.EMPTY constant is used rather than a new object.
			backgroundJSON = JSONObject.EMPTY;
		} else {
			// The casts drop fractional pixels. Example: a 700.6 x 860.9 content rectangle gives a
			// 700 x 860 background image.
			Dimension backgroundImageSize = new Dimension((int) clipped.getWidth(), (int) clipped.getHeight());
			backgroundJSON = BaseOutletHelper.createBackgroundJson(getRepo(), background, backgroundImageSize);
		}
		return backgroundJSON;
	}

    @Override
    public JsonOutletType jsonOutletType() {
        // Called from JSONOutlet's constructor before this class's fields are set, so it returns a
        // constant.
        return JsonOutletType.Page;
    }
    
    // Rejects license objects whose accessors are not native implementations
    private static void verifyLicense3(){
    	License license = FRCoreContext.getLicense();
        if(license == null){
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] LicenseMethods = {"signature","deadline","companyName","projectName", "templateEncryptionKey" };
        for (Method m: methods){
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            // Same rule as JSONOutlet's check, written as nested conditions. Any matching public
            // method that is not native aborts class initialization.
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(LicenseMethods, methodName)){
                if(!Modifier.isNative(m.getModifiers())){
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
