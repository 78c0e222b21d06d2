package com.fr.form.ui;

import com.fr.form.data.DataBinding;
import com.fr.form.ui.concept.data.ValueInitializer;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.FormulaProvider;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * The default value of a widget: a plain value, a formula worked out by the calculator, or a data
 * binding. Written as a widgetValue element holding an O element or a databinding element.
 */
public class WidgetValue implements ValueInitializer, Cloneable {

    private Object value;

    public WidgetValue() {
    }

    public WidgetValue(Object value) {
        this.value = value;
    }

    public WidgetValue(DataBinding binding) {
        this.value = binding;
    }

    /**
     * The value; a formula is worked out by the calculator (null when it fails), and a data binding
     * gives null, as its data is read elsewhere.
     */
    @Override
    public Object executeResult(CalculatorProvider calculator) {
        // A formula is worked out on every call, and an evaluation error gives null instead of
        // throwing, so a broken formula leaves the widget with no value.
        if (value instanceof FormulaProvider) {
            try {
                return calculator.eval((FormulaProvider) value);
            } catch (UtilEvalError e) {
                return null;
            }
        }
        return value instanceof DataBinding ? null : value;
    }

    @Override
    public String[] dependence(CalculatorProvider calculator) {
        // No dependencies are reported, even when the value is a formula.
        return new String[0];
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode()) {
            if ("databinding".equals(reader.getTagName())) {
                // The element text is turned back into a binding; any other child tag is ignored
                // and leaves value as it was.
                value = DataBinding.String2DataBinding(reader.getElementValue());
            } else if ("O".equals(reader.getTagName())) {
                value = GeneralXMLTools.readObject(reader);
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("widgetValue");
        if (value instanceof DataBinding) {
            // readXML reads this text back with String2DataBinding, so toString and that parser
            // must agree.
            writer.startTAG("databinding").textNode(value.toString()).end();
        } else if (value != null) {
            GeneralXMLTools.writeObject(writer, value);
        }
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy shares value with the original.
        return super.clone();
    }
}
