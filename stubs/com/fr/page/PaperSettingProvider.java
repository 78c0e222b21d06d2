package com.fr.page;

import com.fr.base.Margin;
import com.fr.base.PaperSize;

/**
 * Stand-in for the maker's paper settings (size, margins, orientation).
 */
public interface PaperSettingProvider extends Cloneable {

    Margin getMargin();

    void setMargin(Margin margin);

    int getOrientation();

    void setOrientation(int orientation);

    PaperSize getPaperSize();

    void setPaperSize(PaperSize paperSize);
}
