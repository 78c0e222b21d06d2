/*
 * Checks tooltip contents for scatter and gantt charts. After setAllSelectFalse, only the items
 * enabled again decide the outputs. These are the label script from getFormatterTextFromCommon,
 * the comma-joined item names from getBuryingPointLabelContent and the formats toJSONObject
 * writes. The second test covers a content with nothing enabled and a gantt content switched to
 * custom.
 */
package com.fr.plugin.chart.scatter.attr;

import com.fr.json.JSONObject;
import com.fr.plugin.chart.gantt.attr.AttrGanttTooltipContent;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TooltipContentTest {

    @Test
    public void shownItemsMakeTheLabelScriptAndRecord() throws Exception {
        ScatterAttrTooltipContent scatter = new ScatterAttrTooltipContent();
        scatter.setAllSelectFalse();
        scatter.getSeriesFormat().setEnable(true);
        scatter.getXFormat().setEnable(true);
        scatter.getYFormat().setEnable(true);
        assertTrue(scatter.hasLabelContent());
        // Enabled items join in series, x, y order, separated by a space, inside a function body.
        assertEquals("function(){ return this.seriesName+' '+this.x+' '+this.y;}", scatter.getFormatterTextFromCommon());
        assertEquals("series,x,y", scatter.getBuryingPointLabelContent());
        JSONObject json = scatter.toJSONObject();
        assertTrue(json.has("xFormat"));
        // Size was not enabled again, so no sizeFormat key is written.
        assertFalse(json.has("sizeFormat"));

        AttrGanttTooltipContent gantt = new AttrGanttTooltipContent();
        gantt.setAllSelectFalse();
        gantt.getProcessesFormat().setEnable(true);
        gantt.getDurationFormat().setEnable(true);
        assertEquals("processes,duration", gantt.getBuryingPointLabelContent());
        // The gantt common content is the enabled items' placeholders placed side by side with no
        // separator.
        assertEquals("${PROCESSES}${DURATION}", gantt.getCommonLabelContent());
    }

    @Test
    public void noShownItemOrACustomLabelGivesNoScript() {
        ScatterAttrTooltipContent none = new ScatterAttrTooltipContent();
        none.setAllSelectFalse();
        assertFalse(none.hasLabelContent());
        assertEquals("", none.getFormatterTextFromCommon());

        AttrGanttTooltipContent custom = new AttrGanttTooltipContent();
        // With common turned off, the recorded label content is the single word "custom" and no
        // item names.
        custom.setCommon(false);
        assertEquals("custom", custom.getBuryingPointLabelContent());
    }
}
