package com.fr.form.ui.container.cardlayout;

import com.fr.form.ui.container.WLayout;

/**
 * Stand-in for the maker's fitting layout of one tab (card) of a tab widget.
 */
public class WTabFitLayout extends WLayout {
}
