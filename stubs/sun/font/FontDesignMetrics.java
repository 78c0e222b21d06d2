package sun.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the JDK's internal font metrics, so that code calling it compiles for Java 8; at
 * run time the JDK's own class (in java.desktop) is the one loaded.
 */
public class FontDesignMetrics extends FontMetrics {

    private final FontMetrics metrics;

    private FontDesignMetrics(Font font, FontMetrics metrics) {
        super(font);
        this.metrics = metrics;
    }

    public static FontDesignMetrics getMetrics(Font font) {
        return new FontDesignMetrics(font, new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font));
    }

    /**
     * Unlike the JDK, only height is measured.
     */
    @Override
    public int getHeight() {
        return metrics.getHeight();
    }
}
