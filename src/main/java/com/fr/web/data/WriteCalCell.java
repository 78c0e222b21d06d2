/*
 * Handles recalculation for write-mode reports. saveCellElement resolves a cell to the report's
 * WriteCellElement at the same position and keeps its first original value. The recalc hooks then
 * write the display value under "pv" and the hyperlink under "hy" into the result JSON, using a
 * calculator built from the session's book. The rendering hooks for the cell writer, frozen
 * position, background and extra content return null or do nothing.
 */
package com.fr.web.data;

import com.fr.data.TableDataSource;
import com.fr.general.DeclareRecordType;
import com.fr.js.HyperlinkUtils;
import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.main.FineBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.WriteCellElement;
import com.fr.report.core.namespace.SimpleCellValueNameSpace;
import com.fr.report.core.reserve.RelationElem;
import com.fr.report.report.Report;
import com.fr.report.report.WriteECReport;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.Constants;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.JSONReportUtils;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.exception.CellElementNotFoundException;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class WriteCalCell extends CalculableAction {

	@Override
	protected CellElement saveCellElement(Report dealReport, CellElement elem) {
		WriteECReport report = (WriteECReport) dealReport;
        WriteCellElement wce = report.getWriteCellElement(elem.getColumn(), elem.getRow());
        if(wce == null){
        	throw new CellElementNotFoundException(elem, "Cell not found! It must be edit in designer before edit a cell by javascript");
        }
        // The original value is recorded only while it is still the INIT_NULL sentinel, compared
        // by reference, so later saves keep the first value.
        if(wce.getOriValue() == Constants.INIT_NULL){
        	wce.setOriValue(wce.getValue());
        }
        return wce;
	}

	@Override
	protected Calculator prepareCalPresent4Recal(ReportSessionIDInfor infor) {
		// A fresh calculator per recalculation, with the session's context book as its table data
		// source and a cell-value namespace pushed for name lookups.
		Calculator calculatorTemp = Calculator.createCalculator();
		calculatorTemp.setAttribute(TableDataSource.KEY, infor.getContextBook());
		calculatorTemp.pushNameSpace(SimpleCellValueNameSpace.getInstance());
		return calculatorTemp;
	}
	
	/**
	 * 写出单元格重算后的显示值
	 */
	@Override
	protected void doPresent4Recal(JSONObject foJO, Calculator calculator, FineBook contextBook,
			RelationElem rere, CellElement elem, Object value) throws Exception {
		// elem must be a WriteCellElement; cells without a present produce no "pv" key.
		WriteCellElement wce = (WriteCellElement)elem;
		if (wce.getPresent() != null) {
			calculator.setAttribute(Report.KEY, contextBook.getReport(rere.getSheetIndex()));
			// The report is set and the locator moved to this cell before presenting, so formulas
			// inside the present evaluate against this cell.
			calculator.getLocator().update(ColumnRow.valueOf(wce.getColumn(), wce.getRow()));
			foJO.put("pv", JSONReportUtils.object2JSONable(wce.getPresent().present(value, calculator)));
		}
	}

	@Override
	protected void doHyperlink4Recal(JSONObject foJO, FineBook contextBook,
			RelationElem rere, CellElement elem, ReportRepositoryDeal sessionIDInfor) throws Exception {
		// 没有超级链接时不输出
		if (elem.getNameHyperlinkGroup() == null) {
			return;
		}
		
        // Mobile devices get the links as a JSON array; others get an onclick script whose third
        // argument is true.
        if (sessionIDInfor != null && sessionIDInfor.getDevice().isMobile()) {
            foJO.put("hy", createJSONArray4Mobile(elem.getNameHyperlinkGroup(), sessionIDInfor));
        } else {
            foJO.put("hy", "FR.doHyperlink(event||window.event, " + HyperlinkUtils.writeJSLinkContent(elem
                    .getNameHyperlinkGroup(), sessionIDInfor) + ", true)");
        }
	}

    /**
     * Builds one JSON object per hyperlink in group order, from its JavaScript plus a "name"
     * field; a null group gives an empty array.
     */
    public static JSONArray createJSONArray4Mobile(NameJavaScriptGroup nameJsGroup, Repository sessionIDInfor) throws JSONException {
        if (nameJsGroup != null) {
            JSONArray array = new JSONArray();

            int size = nameJsGroup.size();
            for(int i = 0; i < size; i++) {
                NameJavaScript nameJs = nameJsGroup.getNameHyperlink(i);
                JSONObject jsonJs = nameJs.getJavaScript().createJSONObject(sessionIDInfor);
                jsonJs.put("name", nameJs.getName());
                array.put(jsonJs);
            }

            return array;
        } else {
            return new JSONArray();
        }
    }

	@Override
	protected CellHtmlWriter createCellWriter(Repository repository,
			int sheetIndex, Report report) {
		// No cell writer is supplied for this action.
		return null;
	}

	@Override
	protected DeclareRecordType getDeclareRecordType() {
		// No declare record type is reported for this action.
		return null;
	}

	@Override
	protected void decorateBackgroundTag(Tag backgroundTag) {
		
	}

	@Override
	protected ColumnRow getFrozenColumnRow(Report report){
		// No frozen position, so frozen rendering is never chosen for this action.
		return null;
	}

	@Override
	protected void miscellaneous(Tag content, Repository repository) {
	}
    
    /**
     * 检查授权书是否合法
     */
    private static void validateLicense() {
        // Throws if there is no license, or if any public method matching the is/get/max prefixes
        // or the five listed names, except getJSONObject, is not native.
        final License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = l.getClass().getMethods();
        String[] strs = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (!(methodName.startsWith("is")
                    || methodName.startsWith("get")
                    || methodName.startsWith("max")
                    || ArrayUtils.contains(strs, methodName))) {
                continue;
            }
            if (Modifier.isNative(m.getModifiers())) {
                continue;
            }
            throw new RuntimeException("Illegal license object " + l.getClass().getName() + ".");
        }
    }
    
    static {
        // A failure here aborts class initialization with ExceptionInInitializerError.
        validateLicense();
    }
}
