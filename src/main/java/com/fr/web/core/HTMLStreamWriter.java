/*
 * Streams report HTML to a PrintWriter as the table is built, instead of holding the whole tag
 * tree until the end. While disabled, every override just returns the parent's result. Once
 * enable() is called, createTableTag writes the table's opening tag, its first child and
 * "<tbody>". Each writeNewLine then flushes finished rows, and clipReport2Html writes what is
 * left, "</tbody>" and the closing tag. Output is only well-formed when the table tag is created
 * before rows are added and clipReport2Html completes last.
 */
package com.fr.web.core;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.reportcase.WebReportCase;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

import java.awt.Rectangle;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

public class HTMLStreamWriter extends HTMLWriter {

	private PrintWriter writer;
	/**
	 * Streaming stays off until enable() is called.
	 */
	private boolean isOn = false;

    static {
        // The same license check as the form session class; a failure stops class initialisation.
        verifyLicenseMethods();
    }

    private static void verifyLicenseMethods() {
        License lic = FRCoreContext.getLicense();
        
        if (lic == null) {
        	throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        
        Method methodList[] = lic.getClass().getMethods();
        String illegalNames[] = {
        		"signature",
        		"deadline",
        		"companyName",
        		"projectName",
        		"templateEncryptionKey"
        };
        for(Method method : methodList) {
        	String methodName = method.getName();

            if(methodName.equals("getJSONObject")) {
                continue;
            }
        	if((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(illegalNames, methodName)) && !Modifier.isNative(method.getModifiers())) { 
            	throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }

	public HTMLStreamWriter(PrintWriter writer) {
		this.writer = writer;
	}

	public void enable() {
		isOn = true;
	}

	@Override
	protected Tag writeNewLine(WebReportCase wrc, Rectangle clipPage,
			Repository repo, Tag htmlObject, Tag topObject, 
			boolean[][] lgsArea, int[] columnWithes, int r, int c,
			CellHtmlWriter chw) {
		Tag result = super.writeNewLine(wrc, clipPage, repo, htmlObject, topObject, lgsArea, columnWithes, r, c, chw);
		if (isOn) {
			tryFlushIfNeed(htmlObject, repo);
		}
		return result;
	}
	
	/**
	 * Flushes only when more than two rows are buffered: it writes every row but the last, then
	 * keeps only the last in the tree. Example: five buffered rows write four and leave one. When
	 * the browser needs line-height adjustment, a row without children first gets an empty td.
	 */
	private void tryFlushIfNeed(Tag tag, Repository repo) {
		List subList = tag.getSubHtmlList();
		boolean isNeedAdjustLineHeight = repo.getBrowser().needAdjustLineHeight();

		if (subList.size() > 2) {
			for (int i = 0, size = subList.size(); i < size - 1; i ++) {
				Tag subTag = (Tag) subList.get(i);
				if (isNeedAdjustLineHeight && subTag.getSubHtmlList() == null) {
					subTag.sub(new Tag("td"));
				}
				subTag.writeHtml(writer);
			}
			Tag lastTag = (Tag) subList.get(subList.size() - 1);
			subList.clear();
			subList.add(lastTag);
		}
	}
	
	@Override
	protected Tag createTableTag(CellHtmlWriter chw, 
			WebReportCase wrc, Rectangle clipPage, Repository repo, String paintStyle) {
		Tag htmlObject = super.createTableTag(chw, wrc, clipPage, repo, paintStyle);
		if (isOn) {
			// The opening tag and the first child are written straight away, so the later row
			// flushes land inside the open table body.
			htmlObject.writeBegin(writer);
			((Tag) htmlObject.getSubHtmlList().get(0)).writeHtml(writer);
			writer.write("<tbody>");
		}
		return htmlObject;
	}

	@Override
	protected Tag clipReport2Html(WebReportCase wrc, Rectangle clipPage,
			int pageBreak, CellHtmlWriter chw, Repository repo, boolean edit,
			boolean execute) {
		Tag tag = super.clipReport2Html(wrc, clipPage, pageBreak, chw, repo, edit,
				execute);
		if (isOn) {
			// Writes each child of the returned tag's second sub tag that is still in the tree,
			// then closes the body and the table tag opened in createTableTag.
			List subList = ((Tag) tag.getSubHtmlList().get(1)).getSubHtmlList();
			if (subList != null) {
				for (int i = 0; i < subList.size(); i++) {
					((Tag) subList.get(i)).writeHtml(writer);
				}
			}
			writer.write("</tbody>");
			tag.writeEnd(writer);
		}
		return tag;
	}
	
}
