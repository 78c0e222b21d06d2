package com.fr.report.cell.cellattr.core;

import com.fr.base.Style;
import com.fr.general.FRFont;
import org.junit.Test;

import java.awt.Color;
import java.awt.Font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * RichTextConverter turns cell content into rich text. Plain text runs for real; HTML goes through
 * Html2ImageUtils, which checks the licence, so with no licence it ends at the licence refusal.
 */
public class RichTextConverterTest {

    @Test
    public void plainContentIsOneRunInTheCellStyle() {
        Style style = Style.DEFAULT_STYLE.deriveFRFont(FRFont.getInstance("Serif", Font.BOLD, 10, Color.RED));
        // With false the content is not treated as HTML, so the tags stay literal text in a single
        // run.
        RichText text = RichTextConverter.converHtmlToRichText(false, "a <b>b</b>", style);
        assertEquals(1, text.getContentSize());
        assertEquals("a <b>b</b>", text.getRichChar(0).getText());
        // The run keeps the very Style instance passed in.
        assertSame(style, text.getRichChar(0).getStyle());
        // A formula is wrapped as ${...}, so "A1+1" gives "${A1+1}".
        assertEquals("${A1+1}", RichTextConverter.asFormula("A1+1"));
    }

    @Test
    public void defaultStyleWrapsTheHtmlInASpan() {
        Style style = Style.DEFAULT_STYLE.deriveFRFont(FRFont.getInstance("Serif", Font.BOLD | Font.ITALIC, 10, new Color(1, 2, 3)));
        String span = RichTextConverter.wrapperSpan("<p>x</p>", style);
        // Bold and italic are both written, and the colour is given as its rgb components.
        assertEquals("<span noexist-attrid='line-height' style='font-size:10.0pt;font-family:Serif;font-weight:bold"
                + ";font-style: italic;color:rgb(1,2,3)'><p>x</p></span>", span);
        // Content that sets its own line height gets no marker; no style leaves the content as it is.
        assertTrue(RichTextConverter.wrapperSpan("<p style='line-height:2'>x</p>", style).startsWith("<span style="));
        assertEquals("<p>x</p>", RichTextConverter.wrapperSpan("<p>x</p>", null));
    }

    @Test
    public void htmlEndsAtTheLicenceCheck() {
        // HTML parsing is expected to fail before any rich text is made.
        try {
            RichTextConverter.html2RichText("<p>a</p><p>b</p>");
            fail("HTML parsing goes through the licence check");
        } catch (Throwable e) {
            StringBuilder messages = new StringBuilder();
            // The licence message may sit anywhere in the cause chain, so every cause is collected
            // into the failure text.
            for (Throwable t = e; t != null; t = t.getCause()) {
                messages.append(t).append('\n');
            }
            assertTrue(messages.toString(), messages.toString().contains("No TrialLicense or AuthorizedLicense."));
        }
    }
}
