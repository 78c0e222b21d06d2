/*
 * Groups the per-format export settings for Excel, PDF, HTML, Word and image output, each kept in
 * an object config holder under its element tag. writeXML nests each non-null format's own element
 * inside one ReportExportAttr element. readXML rebuilds a fresh format object from each matching
 * child element. clone replaces every non-null format on the copy with a clone of it. Image
 * settings start as null, while the other four start as default instances.
 */
package com.fr.io.attr;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

public class ReportExportAttr extends UniqueKey implements XMLReadable, Cloneable , Serializable {
    public static final String XML_TAG = "ReportExportAttr";

    /**
     * The Excel holder key is a literal tag string, the same literal readXML matches child
     * elements against.
     */
    private Conf<ExcelExportAttr> excelExportAttr = Holders.obj("ExcelExportAttr", new ExcelExportAttr(), ExcelExportAttr.class, getNameSpace());
    /**
     * The PDF, HTML and Word holders start with fresh default instances, so their getters return
     * non-null until a null is set explicitly.
     */
    private Conf<PDFExportAttr> pdfExportAttr = Holders.obj(PDFExportAttr.XML_TAG, new PDFExportAttr(), PDFExportAttr.class, getNameSpace());
    private Conf<HTMLExportAttr> htmlExportAttr = Holders.obj(HTMLExportAttr.XML_TAG, new HTMLExportAttr(), HTMLExportAttr.class, getNameSpace());
    private Conf<WordExportAttr> wordExportAttr = Holders.obj(WordExportAttr.XML_TAG, new WordExportAttr(), WordExportAttr.class, getNameSpace());
    /**
     * Starting as null means writeXML omits the image element until a value is set or read from
     * XML.
     */
    private Conf<ImageExportAttr> imageExportAttr = Holders.obj(ImageExportAttr.XML_TAG, null, ImageExportAttr.class, getNameSpace());

    public ExcelExportAttr getExcelExportAttr() {
        return excelExportAttr.get();
    }

    /**
     * 获取属性名
     * @return String
     */
    public String getProperty() {
        return "ReportExportAttr";
    }

    public PDFExportAttr getPDFExportAttr() {
        return pdfExportAttr.get();
    }

    public WordExportAttr getWordExportAttr() {
        return wordExportAttr.get();
    }

    public void setWordExportAttr(WordExportAttr wordExportAttr) {
        this.wordExportAttr.set(wordExportAttr);
    }

    public void setExcelExportAttr(ExcelExportAttr excelExportAttr) {
        this.excelExportAttr.set(excelExportAttr);
    }

    public void setPDFExportAttr(PDFExportAttr pdf) {
        this.pdfExportAttr.set(pdf);
    }

    public void setHtmlExportAttr(HTMLExportAttr htmlExportAttr) {
        this.htmlExportAttr.set(htmlExportAttr);
    }

    public HTMLExportAttr getHtmlExportAttr() {
        return htmlExportAttr.get();
    }

    public ImageExportAttr getImageExportAttr() {
        return imageExportAttr.get();
    }

    public void setImageExportAttr(ImageExportAttr attr) {
        this.imageExportAttr.set(attr);
    }

    @Override
    @Deprecated
    public void readXML(XMLableReader reader) {
        // Each child element is matched by tag name. An unrecognised tag is skipped silently, and
        // a format missing from the XML keeps its current value.
        if (reader.isChildNode()) {
            if ("ExcelExportAttr".equals(reader.getTagName())) {
                ExcelExportAttr attr = new ExcelExportAttr();
                // The new object is filled from the child element before it replaces the held
                // setting, so fields absent from the element take the new object's defaults, not
                // the previous values.
                reader.readXMLObject(attr);
                this.setExcelExportAttr(attr);
            } else if (PDFExportAttr.XML_TAG.equals(reader.getTagName())) {
                PDFExportAttr attr = new PDFExportAttr();
                reader.readXMLObject(attr);
                this.setPDFExportAttr(attr);
            } else if (HTMLExportAttr.XML_TAG.equals(reader.getTagName())) {
                HTMLExportAttr attr = new HTMLExportAttr();
                reader.readXMLObject(attr);
                this.setHtmlExportAttr(attr);
            } else if (WordExportAttr.XML_TAG.equals(reader.getTagName())) {
                WordExportAttr attr = new WordExportAttr();
                reader.readXMLObject(attr);
                this.setWordExportAttr(attr);
            } else if (ImageExportAttr.XML_TAG.equals(reader.getTagName())) {
                ImageExportAttr attr = new ImageExportAttr();
                reader.readXMLObject(attr);
                this.setImageExportAttr(attr);
            }
        }
    }

    @Override
    @Deprecated
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        // Formats are written in a fixed order of Excel, PDF, HTML, Word and then image, and null
        // ones are left out entirely.
        if (getExcelExportAttr() != null) {
            getExcelExportAttr().writeXML(writer);
        }
        if (getPDFExportAttr() != null) {
            getPDFExportAttr().writeXML(writer);
        }
        if (getHtmlExportAttr() != null) {
            getHtmlExportAttr().writeXML(writer);
        }
        if (getWordExportAttr() != null) {
            getWordExportAttr().writeXML(writer);
        }
        if (getImageExportAttr() != null) {
            getImageExportAttr().writeXML(writer);
        }
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After the superclass copy, each non-null format setting is cloned and the clone is set
        // on the copy; null settings stay as the superclass copy has them.
        ReportExportAttr attr = (ReportExportAttr) super.clone();

        if (this.getExcelExportAttr() == null) {
            //do nothing
        } else {
            attr.setExcelExportAttr((ExcelExportAttr) this.getExcelExportAttr().clone());
        }

        if (getPDFExportAttr() != null) {
            attr.setPDFExportAttr((PDFExportAttr) this.getPDFExportAttr().clone());
        }

       if( getHtmlExportAttr()!=null){
           attr.setHtmlExportAttr((HTMLExportAttr) this.getHtmlExportAttr().clone());
       }

        if (getWordExportAttr() != null){
            attr.setWordExportAttr((WordExportAttr) this.getWordExportAttr().clone());
        }

        if (getImageExportAttr() != null){
            attr.setImageExportAttr((ImageExportAttr) this.getImageExportAttr().clone());
        }

        return attr;
    }
}
