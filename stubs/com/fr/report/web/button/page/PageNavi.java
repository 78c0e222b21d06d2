package com.fr.report.web.button.page;

import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's page navigation button of the toolbar (PageNavi).
 */
public class PageNavi extends Widget {
}
