/*
 * Serves the "read_w_content" command for write reports by overriding hooks of CalculableAction.
 * The three-argument actionCMD applies fit parameters for the session and then calls the inherited
 * readContent. Cells are rendered by WriteCellWriter, and the frozen position comes from the write
 * frozen setting. Saving a cell and decorating the background do nothing, and miscellaneous adds
 * editor output. checkLicense6 runs at class load.
 */
package com.fr.web.core.action2;

import com.fr.general.DeclareRecordType;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.fit.FitUtil;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.report.report.WriteECReport;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.ActionCMD;
import com.fr.web.data.CalculableAction;
import com.fr.web.output.html.chwriter.CellHtmlWriter;
import com.fr.write.main.WriteRWorkBook;
import com.fr.write.web.chwriter.WriteCellWriter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReadWriteContentCMD extends CalculableAction implements ActionCMD {

	static {
		checkLicense6();
	}

	public String getCMD() {
		return "read_w_content";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res,
			String sessionID) throws Exception {
        // Fit parameters from the request are applied to the session before the content is read.
        FitUtil.applyFitPara(req, sessionID);
        this.readContent(req, res, sessionID);
	}

	/**
	 * The request-only variant does nothing, so this command acts only when given a session ID.
	 */
	public void actionCMD(HttpServletRequest req, HttpServletResponse res)
			throws Exception {

	}


	@Override
	protected DeclareRecordType getDeclareRecordType() {
		return DeclareRecordType.WEB_WRITE_TYPE_WRITE;
	}

	/**
	 * 保存cell, 这里不做处理。
	 * @param report        普通或聚合报表.
	 * @param selectedCell  当前的选择cell.
	 */
	@Override
	protected CellElement saveCellElement(Report report, CellElement selectedCell) {
		return null;
	}

	protected ColumnRow getFrozenColumnRow(Report report){

		// A report that is not an ECReport gets null, and so does one without settings or without
		// a write frozen ColumnRow. The one-element array only carries the result out of the
		// nested branches.
		if(!(report instanceof ECReport)){
			return null;
		}

		ColumnRow[] returnColumnRow = new ColumnRow[1];

		if(report instanceof ECReport){
			ReportSettingsProvider reportSettings = null;
			if((reportSettings = report.getReportSettings()) != null){
				ColumnRow cr = reportSettings.getWriteFrozenColumnRow();
				if(cr != null){
					// For a WriteECReport whose book has an XML version after
					// WRITE_FROZEN_COLUMN_ROW, getResultColumnRow maps the configured cell to its
					// position in the result. Books without a version or with an older one, and
					// other ECReports, use the configured column and row unchanged. The book of a
					// WriteECReport must be a WriteRWorkBook for these casts.
					if(report instanceof WriteECReport && ((WriteRWorkBook)report.getBook()).getXmlVersion() != null){
						if(((WriteRWorkBook)report.getBook()).getXmlVersion().isAfterWRITE_FROZEN_COLUMN_ROW()){
							returnColumnRow[0] = ((WriteECReport)report).getResultColumnRow(ColumnRow.valueOf(cr.column, cr.row));
						} else {
							returnColumnRow[0] = ColumnRow.valueOf(cr.column, cr.row);
						}
					} else{
						returnColumnRow[0] = ColumnRow.valueOf(cr.column, cr.row);
					}

				}
			}
		}

		return returnColumnRow[0];

	}


	@Override
	protected CellHtmlWriter createCellWriter(Repository env, int mode,
			Report report) {
		// The report must be a WriteECReport, or the cast throws.
		return new WriteCellWriter(env, mode, (WriteECReport)report);
	}

	/**
	 * 写入带编辑组件的编辑器信息。
	 */
	@Override
	protected void miscellaneous(Tag root, Repository env) {
		this.__write_editor__with_EditComp(root, env);
	}

	/**
	 * 填报表背景标签不做处理。
	 */
	@Override
	protected void decorateBackgroundTag(Tag background) {

	}

	private static void checkLicense6() {
        // Fails class loading when there is no license, or when a public license method named with
        // an "is", "get" or "max" prefix, or exactly one of the five listed names, is not native.
        // getJSONObject is exempt.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] ms = license.getClass().getMethods();
        String[] exceptions = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name))) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
