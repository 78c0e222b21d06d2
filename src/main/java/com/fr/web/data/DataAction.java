/*
 * Renders one report sheet as HTML into a PrintWriter. writeECPane picks a paged or whole-report
 * case, centers it against the browser width and writes a page-index script. It then fills a
 * container div with either frozen content or a background div holding the clipped cell table and
 * the float elements, and serializes the tree last. Subclasses supply the cell writer, frozen
 * position and extra content hooks, and static helpers write float items and border or editor
 * divs. Loading the class runs a license check that throws when it fails.
 */
package com.fr.web.data;

import com.fr.general.ComparatorUtils;
import com.fr.js.HyperlinkUtils;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.report.cell.FloatElement;
import com.fr.report.core.ReportUtils;
import com.fr.report.fun.HTMLWriterProvider;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.html.TextHtml;
import com.fr.stable.web.Repository;
import com.fr.web.BaseHTMLWriterUtils;
import com.fr.web.Browser;
import com.fr.web.CopyrightInfoUtils;
import com.fr.web.SheetNameInfoUtils;
import com.fr.web.core.HTMLWriter;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.reportcase.AbstractWebReportCase;
import com.fr.web.core.reportcase.WebWriteByPageReportCase;
import com.fr.web.core.reportcase.WebWriteElementReportCase;
import com.fr.web.core.utils.ReportHTMLWriterUtils;
import com.fr.web.output.html.chwriter.CellHtmlWriter;
import com.fr.web.utils.WebUtils;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class DataAction {
	
	/**
	 * The base lookup ignores the PrintWriter and returns the shared HTMLWriter instance, so
	 * subclasses can override it to supply another writer.
	 */
	protected HTMLWriter getHtmlWriterInstance(PrintWriter writer) {
		return HTMLWriter.getInstance();
	}

	/**
	 * Returns the writer of the first registered "HTMLWriterProvider" whose accept(repo) is true,
	 * in the set's iteration order. With no providers, or none accepting, it falls back to the
	 * one-argument overload.
	 */
	protected HTMLWriter getHtmlWriterInstance(
			PrintWriter writer, Repository repo) {
		// 优先使用插件提供的HTMLWriter
		for (HTMLWriterProvider provider : (Set<HTMLWriterProvider>) (Set) ExtraReportClassManager.getInstance()
				.getArray("HTMLWriterProvider")) {
			if (provider.accept(repo)) {
				return provider.getWriter();
			}
		}
		return getHtmlWriterInstance(writer);
	}
	
	protected abstract CellHtmlWriter createCellWriter(Repository repository,
			int sheetIndex, Report report);
	protected abstract ColumnRow getFrozenColumnRow(Report report);
	protected abstract void miscellaneous(Tag content, Repository repository);
	protected abstract void decorateBackgroundTag(Tag backgroundTag);
	
    /**
     * Extra pixels added to both the background width and height in setBackgroundTagSize; nothing
     * in this class changes it from 0.
     */
    private int minSize = 0;

    private static final int WATERMARK_MIN_IE_VERSION = 11;

	public void writeECPane(HttpServletRequest req, PrintWriter pw, ECReport report, 
    							int sheetIdx, String push, int pageNum, Repository repo,
    							boolean isAutofit, boolean isShowWidgets, boolean useLightHeavyTD) {
		// Calculator carrying this report under Report.KEY; it is not used until the doElse hook
		// in writeContent receives it.
		Calculator otherCal = Calculator.createCalculator();
		otherCal.setAttribute(Report.KEY, report);
        Tag content = new Tag("div");
        content.cls("sheet-container");
        HTMLWriter hw = getHtmlWriterInstance(pw, repo);
		// Paging is used only when push is exactly "v". Otherwise pageTotal stays 0, so
		// writeWebPage turns any positive pageNum into 1.
		final boolean pagePush = ComparatorUtils.equals("v", push);
		int pageTotal = 0;
		AbstractWebReportCase repCase;
		if(pagePush){
			repCase = new WebWriteByPageReportCase(report, repo, pageNum);
			pageTotal = ((WebWriteByPageReportCase)repCase).getTotalPage();
		}else{
			repCase = new WebWriteElementReportCase(report, repo);
		}
		setIsShowWidgets2RepCase(repCase, isShowWidgets);

        int offSet = 0;
        
        // Centers a fixed-size report: with a report width of 600 and a browserWidth of 1000, the
        // offset is (1000-600)/2 = 200 px of margin-left. A missing browserWidth defaults to 0 and
        // leaves the offset at 0, and the same offset later shifts float items.
        if(!isAutofit) {
            int width = Math.max(repCase.getColWidth(), 1);
        	int browserWidth = WebUtils.getHTTPRequestIntParameter(req, "browserWidth", 0);
        	if(width < browserWidth) {
        		offSet = (browserWidth - width)/2;
        		content.css("margin-left", offSet+"px");
        	}
        }
		//frozen params
        ColumnRow frozenColumRow = getFrozenColumnRow(report);
        
        CellHtmlWriter cellWriter = createCellWriter(repo, sheetIdx, report);
        
        // The cell writer is dereferenced here, so a subclass used with this method must return a
        // non-null writer.
        cellWriter.setUseLightHeavyTD(useLightHeavyTD);

		// The page script is written to pw before any content, because the content tag is
		// serialized only at the end.
		writeWebPage(pw, sheetIdx, pageNum, pageTotal);//输出js信息

		// The frozen path hands a background div to writeFrozenContent and skips buildContent, so
		// the clipped table and float items from buildContent are not written for it.
		if (frozenColumRow != null) {
            Tag backgroundTag = buildFrozenContentBackgroundTag(content, report, repCase, repo);
			hw.writeFrozenContent(backgroundTag, repCase, frozenColumRow, sheetIdx, cellWriter, repo);
		} else {
			buildContent(pw, req, report, sheetIdx, repo, 
							content, hw, repCase, cellWriter, offSet);
		}
		// Runs on both paths: the doElse and miscellaneous hooks may still add to content before
		// the whole tree is written.
		writeContent(pw, report, sheetIdx, pageNum, repo, otherCal, content, pageTotal, cellWriter);
	}

    /**
     * Width and height are clamped to at least 1 px. The div is attached to content before it is
     * returned, so whatever writeFrozenContent puts into it lands inside the sheet container.
     */
    protected Tag buildFrozenContentBackgroundTag(Tag content, ECReport report, AbstractWebReportCase repCase, Repository repo) {
        int width = Math.max(repCase.getColWidth(), 1);
        int height = Math.max(repCase.getRowHeight(), 1);

        Tag backgroundTag = new Tag("div");
        if (ReportUtils.getReportSettings(report).getBackground() != null) {
            ReportHTMLWriterUtils.writeBackground(backgroundTag, ReportUtils.getReportSettings(report).getBackground(),
                    new Dimension(width, height), repo);
        }

        content.sub(backgroundTag);
        return backgroundTag;
    }

    /**
     * A null case is ignored rather than failing.
     */
    protected void setIsShowWidgets2RepCase(AbstractWebReportCase repCase, boolean isShowWidgets) {
        if (repCase != null) {
            repCase.setShowWidgets(isShowWidgets);
        }
    }

	protected void writeContent(PrintWriter pw, ECReport report, int sheetIdx, int pageNum, Repository repo,
			Calculator otherCal, Tag content, int pageTotal, CellHtmlWriter cellWriter) {
		doElse(cellWriter, otherCal);
		miscellaneous(content, repo);
        content.writeHtml(pw);
	}

	/**
	 * Empty hook; subclasses may use the cell writer and the report-bearing calculator before
	 * content is written.
	 */
	protected void doElse(CellHtmlWriter cellWriter, Calculator otherCal) { }

	/**
	 * Child order in the background div is the table, then the float divs. The size is applied
	 * last from the table dimensions only, because the size growth inside dealWithFloatItems works
	 * on its own int copies.
	 */
	protected void buildContent(PrintWriter pw, HttpServletRequest req, ECReport report, int sheetIdx,
			Repository repo, Tag content, HTMLWriter hw, AbstractWebReportCase repCase,
			CellHtmlWriter cellWriter, int offSet) {
		final int width = Math.max(repCase.getColWidth(), 1);
        final int height = Math.max(repCase.getRowHeight(), 1);

        final Tag backgroundTag = new Tag("div");
        if (ReportUtils.getReportSettings(report).getBackground() != null) {
            ReportHTMLWriterUtils.writeBackground(backgroundTag, ReportUtils.getReportSettings(report).getBackground(),
                                                  new Dimension(width, height), repo);
        }

        content.sub(backgroundTag);
		//输出表格
        backgroundTag.sub(generateTableTag(req, sheetIdx, repo, hw, repCase, cellWriter));
		//输出浮动组件
		dealWithFloatItems(report, repo, width, height, backgroundTag, offSet);
        setBackgroundTagSize(backgroundTag, width, height);
	}

	protected Tag generateTableTag(HttpServletRequest req, int sheetIdx, Repository repo, HTMLWriter hw,
			AbstractWebReportCase repCase, CellHtmlWriter cellWriter) {
		// A row window applies only when both startRow and endRow are given; if either is missing
		// (-1), all rows are clipped.
		int startRow =  WebUtils.getHTTPRequestIntParameter(req, "startRow",-1);
		int endRow =  WebUtils.getHTTPRequestIntParameter(req, "endRow",-1);

		if (startRow != -1 && endRow != -1) {
			String push = WebUtils.getHTTPRequestParameter(req, "__cutpage__");
			// Under "v" paging, rows are shifted by the case's first row. With a first row of 40,
			// startRow 45 and endRow 59 become 5 and 19, and the rectangle is 15 rows high.
			if (ComparatorUtils.equals(push, "v")) {
				int fr = repCase.getRowByIdx(0);
				startRow -= fr;
				endRow -= fr;
			}

			return hw.clipReport2Html(repCase, 
										new Rectangle(0, startRow, repCase.getColumnCount(), endRow - startRow + 1), 
										sheetIdx, cellWriter, repo);
		} else {
			return hw.clipReport2Html(repCase, 
										new Rectangle(0, 0, repCase.getColumnCount(), repCase.getRowCount()), 
										sheetIdx, cellWriter, repo);
		}
	}

	/**
	 * Emits a script that sets the current page and page total both globally and on the sheet's
	 * lgps entry. It goes through a temporary FR._p that is deleted at the end.
	 */
	protected void writeWebPage(PrintWriter pw, int sheetIdx, int pageNum, int pageTotal) {
		//页面页码出现问题的错误纠正
		if(pageNum > pageTotal){
			pageNum = 1;
		}

        StringBuffer script = new StringBuffer();
        script.append("FR._p=_g();")
                .append("FR._p.currentPageIndex=").append(pageNum).append(";")
                .append("FR._p.reportTotalPage=").append(pageTotal).append(";")
                .append("FR._p.lgps[").append(sheetIdx).append("].currentPageIndex=").append(pageNum).append(";")
                .append("FR._p.lgps[").append(sheetIdx).append("].reportTotalPage=").append(pageTotal).append(";")
                .append("delete FR._p;");
        new Tag("script").sub(new TextHtml(script.toString())).writeHtml(pw);
	}

    /**
     * 打印带有水印的页面源码
     */
    protected void printWithWatermark(HttpServletRequest req, HttpServletResponse res,
            final ReportSessionIDInfor infor, String printContent) throws Exception {
        // The major version is the text before the first dot: "10.0" gives 10, which is below 11,
        // so plain text is used. A non-numeric prefix makes Integer.parseInt throw
        // NumberFormatException.
        Browser browser = Browser.resolve(req);
        if (browser.isIE() && Integer.parseInt(browser.getVersion().split("\\.")[0]) < WATERMARK_MIN_IE_VERSION) {
            WebUtils.printAsString(res, printContent);
        } else {
            JSONObject json = JSONObject.create();
            json.put("html", printContent);
            json.put("watermark", ReportUtils.getWatermarkAttrFromTemplateAndGlobal(infor.getExistWorkBook2Show()).createJSONConfig());
            json.put("sheets", SheetNameInfoUtils.recalculateSheetName(req, infor));
            json.put("copyright", CopyrightInfoUtils.createJSONConfig(req));
            WebUtils.printAsJSON(res, json);
        }
    }

	public static void dealWithFloatItems(ECReport ec, Repository sessionIDInfor,
			int reportWidth, int reportHeight, Tag content) {
		// Same as the overload below with no horizontal offset.
		dealWithFloatItems(ec, sessionIDInfor, reportWidth, reportHeight, content, 0);
	}

	/**
	 * Each float element becomes an absolutely positioned, overflow-hidden div, in iterator order,
	 * wrapped in a clickable span when it has hyperlinks.
	 */
	public static void dealWithFloatItems(ECReport ec, Repository sessionIDInfor,
			int reportWidth, int reportHeight, Tag content, int offSet) {
		Iterator<FloatElement> floatIt = ec.floatIterator();
		while (floatIt.hasNext()) {
			FloatElement floatElement = floatIt.next();

			// 超级链接
			Tag linkTag = null;
			NameJavaScriptGroup hyperlinkGroup = floatElement.getNameHyperlinkGroup();
			if (hyperlinkGroup != null && hyperlinkGroup.size() > 0) {
				linkTag = new Tag("span");
				// If writing the link content throws JSONException, the error is logged and the
				// onclick still gets the empty object "{}".
				String hyperString = "{}";
				try {
					hyperString = HyperlinkUtils.writeJSLinkContent(
							hyperlinkGroup, sessionIDInfor);
				} catch (JSONException e) {
				    FineLoggerFactory.getLogger().error(e.getMessage(), e);
				}

				linkTag.attr("onclick", "FR.doHyperlink(event ||window.event," +
						hyperString + ")");
				linkTag.css("cursor", "pointer");
			}
			
			//float的位置
			int left = floatElement.getLeftDistance().toPixI(sessionIDInfor.getResolution());
			int top = floatElement.getTopDistance().toPixI(sessionIDInfor.getResolution());
		    // One pixel is added to each dimension: an element 100 px wide gives a 101 px div.
		    int width = floatElement.getWidth().toPixI(sessionIDInfor.getResolution()) + 1;
            int height = floatElement.getHeight().toPixI(sessionIDInfor.getResolution()) + 1;
			reportWidth = Math.max(reportWidth, left + width);
			reportHeight = Math.max(reportHeight, top + height);
			
			Tag floatTag = new Tag("div");
			// Without links the div itself is attached to content; with links only the span is
			// attached, and the div sits inside it.
			if (linkTag == null) {
				linkTag = floatTag;
			} else {
				linkTag.sub(floatTag);
			}
			content.sub(linkTag);
			floatTag.css("overflow", "hidden");
			floatTag.css("position", "absolute");
			// The offset shifts only the left position, matching the container's margin-left from
			// writeECPane.
			floatTag.css("left", left + offSet + "px");
			floatTag.css("top", top + "px");
			floatTag.css("width", width + "px");
			floatTag.css("height", height + "px");

			//带超级链接的浮动元素置于上层
			if (hyperlinkGroup != null && hyperlinkGroup.size() > 0) {
				// Floats with hyperlinks are raised to z-index 20 so they sit above the other
				// content.
				floatTag.css("z-index", "20");
			}
			
			floatTag.sub(floatElement.toTag(sessionIDInfor));
		}
	}

	/**
	 * With width 600, height 400 and minSize 0, the background becomes 600px by 400px.
	 */
	protected void setBackgroundTagSize(Tag backgroundTag, int width, int height) {
		//背景层的宽高为报表宽高加上minSize
		backgroundTag.css("width", width + minSize + "px").css("height", height + minSize + "px");
	}


    /**
     * Adds four divs whose class and id are prefix+"top", "left", "bottom" and "right", each
     * holding a 1x1 empty image. Two calls with the same prefix on one page would give duplicate
     * ids.
     */
    public static void __write_boder__(Tag content, Repository repo, String prefix) {
        Tag topT = new Tag("div"), leftT = new Tag("div"), bottomT = new Tag("div"), rightT = new Tag("div");
        content.sub(topT);
        content.sub(leftT);
        content.sub(bottomT);
        content.sub(rightT);

        topT.cls(prefix + "top");
        leftT.cls(prefix + "left");
        bottomT.cls(prefix + "bottom");
        rightT.cls(prefix + "right");

        topT.attr("id", prefix + "top");
        leftT.attr("id", prefix + "left");
        bottomT.attr("id", prefix + "bottom");
        rightT.attr("id", prefix + "right");

        topT.sub(BaseHTMLWriterUtils.createEmptyImageTag4RepoWithoutCheckVml(new Dimension(1, 1), repo));
        leftT.sub(BaseHTMLWriterUtils.createEmptyImageTag4RepoWithoutCheckVml(new Dimension(1, 1), repo));
        bottomT.sub(BaseHTMLWriterUtils.createEmptyImageTag4RepoWithoutCheckVml(new Dimension(1, 1), repo));
        rightT.sub(BaseHTMLWriterUtils.createEmptyImageTag4RepoWithoutCheckVml(new Dimension(1, 1), repo));
    }

    /**
     * Writes the "fD" border set, then a hidden absolutely positioned "x-editor" div at z-index 4
     * and a plain div after it, then the "gl" border set, all in that order under content.
     */
    public static void __write_editor__with_EditComp(Tag content, Repository repo) {
        __write_boder__(content, repo, "fD");

        Tag editTag = new Tag("div");
        Tag editCompTag = new Tag("div");
        content.sub(editTag);
        content.sub(editCompTag);
        editTag.cls("x-editor")
                .css("position", "absolute")
                .css("display", "none")
                .css("z-index", "4")
                .css("padding-left", "0px");

        __write_boder__(content, repo, "gl");
    }
    
    /**
     * 检查授权书是否合法
     */
    private static void verifyLicense() {
        // Throws when there is no license. Otherwise it throws on the first public method,
        // inherited ones included, that is named with is/get/max or one of the five listed names,
        // is not getJSONObject, and is not native.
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
        // Runs once when the class is initialized; a thrown RuntimeException surfaces as
        // ExceptionInInitializerError, and the class cannot be used afterwards.
        verifyLicense();
    }
}
