package com.fr.chartx.data;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.ChartWebParaProvider;
import com.fr.chartx.data.field.AbstractColumnFieldCollection;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the maker's chart data taken from report cells: the fields are cell formulas.
 */
public class CellDataDefinition extends AbstractDataDefinitionToResult {

    private AbstractColumnFieldCollection columnFieldCollection;

    public AbstractColumnFieldCollection getColumnFieldCollection() {
        return columnFieldCollection;
    }

    public void setColumnFieldCollection(AbstractColumnFieldCollection columnFieldCollection) {
        this.columnFieldCollection = columnFieldCollection;
    }

    /** Evaluates the cell formulas of the fields. */
    @Override
    public void execute(CalculatorProvider calculator, ChartWebParaProvider parameterProvider) {
        if (columnFieldCollection != null) {
            columnFieldCollection.executeFields(calculator);
        }
    }

    @Override
    public void dealFormula(FormulaProcessor processor) {
        if (columnFieldCollection != null) {
            columnFieldCollection.dealFormula(processor);
        }
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isChildNode() && "ColumnFieldCollection".equals(reader.getTagName())) {
            columnFieldCollection = (AbstractColumnFieldCollection) GeneralXMLTools.readXMLable(reader);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        GeneralXMLTools.writeXMLable(writer, columnFieldCollection, "ColumnFieldCollection");
    }

    @Override
    public CellDataDefinition clone() throws CloneNotSupportedException {
        CellDataDefinition c = (CellDataDefinition) super.clone();
        c.columnFieldCollection = columnFieldCollection == null ? null : columnFieldCollection.clone();
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CellDataDefinition
                && ComparatorUtils.equals(columnFieldCollection, ((CellDataDefinition) obj).columnFieldCollection);
    }

    @Override
    public int hashCode() {
        return columnFieldCollection == null ? 0 : columnFieldCollection.hashCode();
    }
}
