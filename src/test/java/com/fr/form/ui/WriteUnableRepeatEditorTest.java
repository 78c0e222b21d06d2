/*
 * Checks that WriteUnableRepeatEditor.createJSONData turns a dictionary's entries into a JSON
 * array of objects with text and value. Entries whose text is empty or null are dropped, as are
 * entries that repeat an earlier value-text pair, and values are written as strings.
 */
package com.fr.form.ui;

import com.fr.data.Dictionary;
import com.fr.json.JSONArray;
import com.fr.script.Calculator;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.util.Arrays;
import java.util.Iterator;

import static org.junit.Assert.assertEquals;

/**
 * A drop-down's options come from its dictionary: plain values and texts, no empty text, no
 * repeated pair.
 */
public class WriteUnableRepeatEditorTest {

    @Test
    public void optionsArePlainTextsWithoutEmptyOrRepeatedEntries() throws Exception {
        // The anonymous subclass fixes supportMultiple to false for this case.
        WriteUnableRepeatEditor editor = new WriteUnableRepeatEditor() {
            @Override
            public boolean supportMultiple() {
                return false;
            }
        };
        editor.setDictionary(new Dictionary() {
            public String[] dependence(CalculatorProvider calculator) {
                return new String[0];
            }

            public void reset() {
            }

            // There are five entries: the second has empty text, the third has null text, and the
            // fourth repeats the first. Only the first and fifth should survive, in their original
            // order.
            public Iterator entrys(Calculator calculator) {
                return Arrays.asList(new Dictionary.MV(1, "East"), new Dictionary.MV(2, ""),
                        new Dictionary.MV(3, null), new Dictionary.MV(1, "East"), new Dictionary.MV("w", "West")).iterator();
            }

            public void readXML(XMLableReader reader) {
            }

            public void writeXML(XMLPrintWriter writer) {
            }

            // Returning the same instance is enough here, since the dictionary holds no state to
            // copy.
            public Object clone() {
                return this;
            }
        });
        JSONArray options = new JSONArray();
        editor.createJSONData(Calculator.createCalculator(), options);
        // The integer value 1 comes out as the string "1", and the string value w is kept as it
        // is.
        assertEquals("[{\"text\":\"East\",\"value\":\"1\"},{\"text\":\"West\",\"value\":\"w\"}]", options.toString());
    }
}
