/*
 * Keeps the server's printer names in a configuration collection holder and converts them to and
 * from XML. Arrays go in and out through getPrinters and setPrinters. writeXML emits a
 * ServerPrinter element with one Printer child per name. readXML is called per element and appends
 * the text of each Printer child to the stored list. clone also clones the holder, so the copy
 * holds its own list.
 */
package com.fr.report.web;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ColConf;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.ArrayUtils;
import com.fr.stable.FCloneable;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 打印机
 */
public class Printer extends UniqueKey implements XMLReadable, Serializable, FCloneable {

    /**
     * The holder starts with an empty list, so getPrinters returns an empty array before anything
     * is set.
     */
    private ColConf<Collection<String>> printers = Holders.collection(new ArrayList<String>(), String.class);

    public String[] getPrinters() {
        Collection<String> value = printers.get();

        return value.toArray(new String[value.size()]);
    }

    public void setPrinters(String[] printers) {
        this.printers.set(ArrayUtils.toList(printers));
    }

    // write
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("ServerPrinter");
        String[] printerList = getPrinters();
        for (int i = 0; printerList != null && i < printerList.length; i++) {
            // Each name becomes its own Printer child, in stored order.
            writer.startTAG("Printer").textNode(printerList[i]).end();
        }
        writer.end();
    }

    public void readXML(XMLableReader r) {
        // Only Printer child elements are handled; any other tag leaves the list unchanged.
        if (r.isChildNode()) {
            String tag = r.getTagName();
            if (tag.equals("Printer")) {
                String printer = r.getElementValue();
                // A Printer element with no text value adds nothing.
                if (printer == null) {
                    return;
                }
                // The current names are copied, the new one is appended and the whole array is
                // stored again. Reading three Printer elements therefore stores three times and
                // ends with all three in file order. Names already held before reading are kept,
                // not replaced.
                List printerList = new ArrayList();
                String[] prinerStr = getPrinters();
                for (int i = 0; prinerStr != null && i < prinerStr.length; i++) {
                    printerList.add(prinerStr[i]);
                }
                printerList.add(printer);
                int l = printerList.size();
                String[] array = new String[l];
                for (int i = 0; i < l; i++) {
                    array[i] = printerList.get(i).toString();
                }
                setPrinters(array);
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Printer print = (Printer) super.clone();
        // The holder is cloned too; otherwise setPrinters on the copy would write into the
        // original's holder.
        print.printers = (ColConf<Collection<String>>) this.printers.clone();
        return print;
    }
}
