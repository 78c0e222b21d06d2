/*
 * Keeps an export password in a config holder in encoded form. setPassword encodes on the way in
 * and getPassword decodes on the way out, so callers see plain text. The XML element carries the
 * attribute only when the decoded password is not blank, so a null or whitespace-only password
 * produces an empty element.
 */
package com.fr.io.attr;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.stable.CodeUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;

public class PDFExportAttr extends UniqueKey implements XMLReadable, Cloneable, Serializable {
    public static final String XML_TAG = "PDFExportAttr";
    private static final String PASSWD_TAG = "pdfpwd";
    private Conf<String> password = Holders.simple(PASSWD_TAG, null, getNameSpace());

    public String getPassword() {
        return CodeUtils.passwordDecode(password.get());
    }

    public void setPassword(String password) {
        this.password.set(CodeUtils.passwordEncode(password));
    }

    @Override
    @Deprecated
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG);
        if (StringUtils.isNotBlank(getPassword())) {
            writer.attr(PASSWD_TAG, CodeUtils.passwordEncode(password.get()));
        }
        writer.end();
    }

    @Deprecated
    public void readXML(XMLableReader reader) {
        String pwd = null;
        // The assignment inside the condition reads the attribute only in the attribute phase; a
        // missing attribute leaves the current password untouched.
        if (reader.isAttr() && (pwd = reader.getAttrAsString(PASSWD_TAG, null)) != null) {
            // The decoded attribute value is stored directly in the holder rather than passed
            // through setPassword.
            this.password.set(CodeUtils.passwordDecode(pwd));
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (PDFExportAttr) super.clone();

    }
}
