package com.fr.form;

import com.fr.data.TableDataSource;
import com.fr.page.PageSetProvider;
import com.fr.stable.web.SessionProvider;

import java.util.Map;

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
    PageSetProvider generateNewPageSet(Map parameters, SessionProvider session) throws Exception;
}
