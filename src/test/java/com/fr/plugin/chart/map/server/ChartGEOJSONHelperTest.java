/*
 * Exercises ChartGEOJSONHelper.matchArea and matchAreaList, which map data names onto a set of
 * area names. Both can be steered by a map of names the user has chosen. The tests show a chosen
 * entry winning over name matching and a null name giving null. They also show case-insensitive
 * and partial-name matches, an empty string when nothing fits, and the key order matchAreaList
 * returns.
 */
package com.fr.plugin.chart.map.server;

import com.fr.locale.InterProviderFactory;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChartGEOJSONHelperTest {

    /**
     * Localized text the provider returns for this key; a chosen value equal to it is answered as
     * it stands.
     */
    private static final String NONE = InterProviderFactory.getProvider().getLocText("Fine-Engine_Chart_Use_None");

    private final Set<String> areas = new HashSet<String>(Arrays.asList("Jiangsu", "Tibet"));

    @Test
    public void namesChosenAsNoneAndMissingNamesAreAnsweredWithoutMatching() {
        Map<String, String> chosen = new HashMap<String, String>();
        chosen.put("JS", NONE);
        chosen.put("XZ", "Tibet");
        // JS is chosen as NONE, so NONE itself comes back even though no area has that text.
        assertEquals(NONE, ChartGEOJSONHelper.matchArea("JS", areas, chosen));
        assertNull(ChartGEOJSONHelper.matchArea(null, areas, chosen));
        assertNull(ChartGEOJSONHelper.matchArea(null, areas));
    }

    @Test
    public void namesAreMatchedToAreasByName() {
        Set<String> provinces = new HashSet<String>(Arrays.asList("Jiangsu Province", "Tibet", "Jiangsu"));
        // The set holds both "Jiangsu" and "Jiangsu Province", and the lower-case name resolves to
        // the exact-name entry.
        assertEquals("Jiangsu", ChartGEOJSONHelper.matchArea("jiangsu", provinces));
        assertEquals("Tibet", ChartGEOJSONHelper.matchArea("Tibet Region", provinces));
        // Hunan is like no name in the set, so the answer is an empty string rather than null.
        assertEquals("", ChartGEOJSONHelper.matchArea("Hunan", provinces));
        Map<String, String> chosen = new HashMap<String, String>();
        chosen.put("XZ", "Tibet");
        assertEquals("Tibet", ChartGEOJSONHelper.matchArea("XZ", provinces, chosen));

        // Keys are the input values turned into strings, so the Integer 2 becomes the key "2".
        Map<String, String> matched = ChartGEOJSONHelper.matchAreaList(new Object[]{"Hunan", 2, "Jiangsu Province", "XZ"}, provinces, chosen);
        // values matching no area come first, with no area
        assertEquals(Arrays.asList("Hunan", "2", "Jiangsu Province", "XZ"), Arrays.asList(matched.keySet().toArray()));
        assertTrue(matched.get("Hunan") == null && matched.get("2") == null);
        // An exact area name maps to itself, while XZ takes its area from the chosen map.
        assertEquals("Jiangsu Province", matched.get("Jiangsu Province"));
        assertEquals("Tibet", matched.get("XZ"));
        // a whole number is matched as the script writes it
        assertEquals(Collections.singletonMap("3", "3"), ChartGEOJSONHelper.matchAreaList(new Object[]{3.0}, Collections.singleton("3")));
        // a map file that is not there gives the root area alone
        assertEquals(1, ChartGEOJSONHelper.getMapRootNodeAndAllLeafs("assets/map/geographic/nowhere.json").size());
    }
}
