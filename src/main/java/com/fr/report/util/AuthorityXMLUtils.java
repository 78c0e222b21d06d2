/*
 * Serializes an array of DesignAuthority objects to an "Authorities" XML element and parses such
 * XML back into an array. Writing wraps the array in a private XMLWriter that is passed to
 * BaseXMLUtils.writeXMLFile. Reading passes a private XMLFileReader to BaseXMLUtils.readXMLFile,
 * and that reader collects each "Authority" child into a list. The test method chains both over an
 * in-memory byte buffer, so the reader consumes exactly what the writer produced.
 */
package com.fr.report.util;

import com.fr.base.BaseXMLUtils;
import com.fr.report.DesignAuthority;
import com.fr.stable.xml.XMLFileReader;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AuthorityXMLUtils {
    private AuthorityXMLUtils(){}

    public static void writeDesignAuthoritiesXML(DesignAuthority[] authoritys, OutputStream ou) {
        BaseXMLUtils.writeXMLFile(ou, new DesignAuthorityArrayWriter(authoritys));
    }
    
    private static class DesignAuthorityArrayWriter implements XMLWriter {
        
        private DesignAuthority[] authorities;
        
        DesignAuthorityArrayWriter(DesignAuthority[] authorities) {
            this.authorities = authorities;
        }
        
        @Override
        public void writeXML(XMLPrintWriter writer) {
            writer.startTAG("Authorities");
            // A null array produces an empty Authorities element rather than an exception; null
            // entries inside a non-null array are not guarded.
            int length = (authorities == null) ? 0 : authorities.length;
            for(int i = 0; i < length; i++) {
                // The reader keeps only children tagged Authority, so whatever tag each authority
                // writes must be that one to survive a round trip.
                authorities[i].writeXML(writer);
            }
            writer.end();
        }
    }

    public static DesignAuthority[] readDesignAuthoritiesXML(InputStream in) throws Exception {
        // The cast relies on readFileContent building a DesignAuthority array from the collected
        // list.
        return (DesignAuthority[]) BaseXMLUtils.readXMLFile(in, new DesignAuthorityArrayReader());
    }
    
    private static class DesignAuthorityArrayReader implements XMLFileReader {
        
        public Object readFileContent(XMLableReader r) {
            final List list = new ArrayList();
            // With any other root tag nothing is read, and the caller gets an empty array, not
            // null.
            if("Authorities".equals(r.getTagName())) {
                r.readXMLObject(new XMLReadable() {
                    
                    @Override
                    public void readXML(XMLableReader r) {
                        // Only child elements tagged Authority become entries; any other element
                        // is ignored without error.
                        if(r.isChildNode()) {
                            if("Authority".equals(r.getTagName())) {
                                DesignAuthority authority = new DesignAuthority();
                                // The new object fills itself from the current element before it
                                // is appended, so the array keeps document order.
                                r.readXMLObject(authority);
                                list.add(authority);
                            }
                        }
                    }
                });
            }
            return list.toArray(new DesignAuthority[0]);
        }
        
        /**
         * 错误处理
         * @return null
         */
        public Object errorHandler() {
            return null;
        }
    }
    
    /**
     * 测试读写
     * @throws Exception
     */
    public void testXMLReadWrite() throws Exception {
        DesignAuthority authority = new DesignAuthority();
        authority.setUserId("userid");
        authority.setRealName("readname");
        authority.setUsername("username");
        authority.setItems(new DesignAuthority.Item[]{
            new DesignAuthority.Item("a", true),
            new DesignAuthority.Item("b", false),
        });
        // The same instance three times yields three identical elements; the read result is not
        // checked, so the method only shows that the round trip completes without throwing.
        DesignAuthority[] authoritys = new DesignAuthority[]{authority, authority, authority};
        ByteArrayOutputStream ou = new ByteArrayOutputStream();
        writeDesignAuthoritiesXML(authoritys, ou);
        ByteArrayInputStream in = new ByteArrayInputStream(ou.toByteArray());
        readDesignAuthoritiesXML(in);
    }
}
