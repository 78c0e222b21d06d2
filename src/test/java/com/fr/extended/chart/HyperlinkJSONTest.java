/*
 * Checks how ToHyperlinkJSONHelper.addJSON puts a hyperlink group into a JSON object, with one
 * parasMap entry for each chart parameter of the chosen HyperLinkParaHelper set. Each entry
 * carries a key and a props array. Called with a null first argument, the helper writes under a
 * hyperLink key; called with a target object and a name, it writes under that name.
 */
package com.fr.extended.chart;

import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HyperlinkJSONTest {

    /**
     * Builds a group holding a single named link, which is enough for parasMap to be written.
     */
    private static NameJavaScriptGroup oneLink() {
        NameJavaScriptGroup group = new NameJavaScriptGroup();
        group.addNameHyperlink(new NameJavaScript("detail", null));
        return group;
    }

    @Test
    public void chartParametersOfALinkBecomeKeysAndProps() {
        JSONObject jo = new JSONObject();
        // The MULTI_CATEGORY set is expected to give four parameters, the first keyed
        // CATEGORYARRAY and the last keyed VALUE, with originalCategoryArray as the first entry's
        // second prop.
        ToHyperlinkJSONHelper.addJSON(null, jo, oneLink(), HyperLinkParaHelper.MULTI_CATEGORY);
        JSONArray paras = jo.getJSONObject("hyperLink").getJSONArray("parasMap");
        assertEquals(4, paras.length());
        assertEquals("CATEGORYARRAY", paras.getJSONObject(0).getString("key"));
        assertEquals("originalCategoryArray", paras.getJSONObject(0).getJSONArray("props").getString(1));
        assertEquals("VALUE", paras.getJSONObject(3).getString("key"));

        JSONObject map = new JSONObject();
        // The form that takes an object and a key writes under that key, and the MAP set gives
        // three parameters.
        ToHyperlinkJSONHelper.addJSON(map, "areaLink", oneLink(), HyperLinkParaHelper.MAP);
        assertEquals(3, map.getJSONObject("areaLink").getJSONArray("parasMap").length());

        // Inside a formula, the category-array parameter is referenced by splitting the
        // CATEGORYARRAY tag on commas.
        assertEquals("split({CATEGORYARRAY}, ',')",
                HyperLinkParaHelper.ORIGINAL_CATEGORY_ARRAY.getTagKeyWhenChartParaInFormula());
    }

    @Test
    public void noLinksGiveNoParametersAndNoParametersGiveAnEmptyList() {
        JSONObject withoutLinks = new JSONObject();
        ToHyperlinkJSONHelper.addJSON(null, withoutLinks, new NameJavaScriptGroup(), HyperLinkParaHelper.NORMAL);
        // An empty group still gives a hyperLink object, but one with no parasMap at all.
        assertFalse(withoutLinks.getJSONObject("hyperLink").has("parasMap"));

        JSONObject withoutParas = new JSONObject();
        // With a link but a null parameter set, parasMap is still written, as an empty array.
        ToHyperlinkJSONHelper.addJSON(null, withoutParas, oneLink(), null);
        assertEquals(0, withoutParas.getJSONObject("hyperLink").getJSONArray("parasMap").length());
    }
}
