package com.fr.form;

import com.fr.data.TableDataSource;
import com.fr.page.PageSetProvider;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.TemplateSessionIDInfo;

import java.io.PrintWriter;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's report block of a form: a small report that the report engine calculates and cuts into pages.
 */
public interface FormElementCaseProvider {

    void setName(String name);

    /** The data sets the block is calculated with. */
    void setTabledataSource(TableDataSource source);

    /** The pages of a result calculated before. */
    PageSetProvider generateCachedPageset(FormElementCaseResultProvider result);

    /** Calculates the block with the parameters and gives its pages. */
    PageSetProvider generateNewPageSet(Map parameters, SessionProvider session);

    /** Writes the block's pages as HTML. */
    void toHtmlTag(int reportIndex, HttpServletRequest req, TemplateSessionIDInfo sessionIDInfo, PrintWriter writer,
                   String templateName, PageSetProvider pageSet);

    /** Writes the block's pages as JSON, for mobile clients. */
    void toJsonTag(int reportIndex, HttpServletRequest req, TemplateSessionIDInfo sessionIDInfo, PrintWriter writer,
                   String templateName, PageSetProvider pageSet);

    /** Writes the element case's pages to the stream, for the export kind recorded. */
    void export(java.io.OutputStream out, FormElementCaseResultProvider result, com.fr.page.PageSetCreator pageSetCreator,
                HttpServletRequest req, SessionProvider session, com.fr.general.DeclareRecordType recordType) throws Exception;

    String getName();

    /** The names of the blocks this block's formulas depend on. */
    String[] dependenceBlocks();

    /** Executes the named blocks of the form for the session with the parameters. */
    void executeGivenElements(String[] blockNames, SessionProvider session, Map parameters);

    /** The expand direction attribute of the block's cells, for a formula. */
    Object resolveExpandAttr(SessionProvider session, String attr);

    /** The values of the cell range of the block, for a formula. */
    Object resolveVariable(SessionProvider session, com.fr.stable.script.ColumnRowRange range,
                           com.fr.stable.script.CalculatorProvider calculator);
}
