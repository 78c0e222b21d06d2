package com.fr.form.ui.container.cardlayout;

import com.fr.form.ui.container.WCardLayout;
import com.fr.form.ui.container.WLayout;

/**
 * Stand-in for the maker's tab widget of a form: a title part and the card part holding the tabs.
 */
public class WCardMainBorderLayout extends WLayout {

    private WCardLayout cardPart = new WCardLayout();

    /** The layout holding the tabs. */
    public WCardLayout getCardPart() {
        return cardPart;
    }
}
