/*
 * Handles the "ecp_re" command, which replaces the key used to encrypt report files. It reads the
 * old and new keys from the request and checks them. On success it decodes every file in the
 * reportlet folder, stores the new key, and re-encodes through the inherited encodeReportlets
 * unless the new key is blank. Loading the class first runs checkLicense16, so a missing or
 * rejected license stops the class from initialising.
 */
package com.fr.web.core.action2;

import com.fr.base.io.XMLEncryptUtils;
import com.fr.data.NetworkHelper;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Encode, Decode的命令接受器.
 */

public class EcpReencodeAction extends EcpEncodeAction {

    static {
        // Runs once when the class loads. A RuntimeException thrown here surfaces as
        // ExceptionInInitializerError, and the action cannot be used.
        checkLicense16();
    }

    public String getCMD() {
        return "ecp_re";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String ssid)
        throws Exception
    {
        String newkey = NetworkHelper.getHTTPRequestParameter(req, "new_key");
        String oldkey = NetworkHelper.getHTTPRequestParameter(req, "old_key");
        String errorMsg = "";
        // The three checks do not stop at the first failure; each later failure overwrites the
        // message. For example, an old key that is wrong and equal to the new key reports the
        // "same" message.
        if (!isValidPassword(oldkey) || !isValidPassword(newkey)) {
            errorMsg = Inter.getLocText("Fine-Engine_Report_ECP_Error_Input");
        }
        if (!ComparatorUtils.equals(oldkey, XMLEncryptUtils.getKEY())) {
            errorMsg = Inter.getLocText("Fine-Engine_Report_ECP_Error_Pwd");
        }
        if (ComparatorUtils.equals(newkey, oldkey)) {
            errorMsg = Inter.getLocText("Fine-Engine_Report_ECP_Error_Same");
        }

        // An empty message means every check passed. Files are decoded before the key changes, so
        // they are read with the old key.
        if (StringUtils.isEmpty(errorMsg)) {
            decodeAllFiles();
            // A new key of "decode" in any case drops encryption. The stored key becomes empty, a
            // success message is written, and the blank-key test below skips re-encoding.
            if ("decode".equalsIgnoreCase(newkey)) {
                newkey = "";
                writeResponse(Inter.getLocText("Fine-Engine_Report_ECP_Decode") + Inter.getLocText("Fine-Engine_Event_Success"), res);
            }
            // 如果加密密钥不为空,则对所有报表文件进行加密
            XMLEncryptUtils.setKEY(newkey);
            if (StringUtils.isNotBlank(newkey)) {
                encodeReportlets(res);
            }
        } else {
            writeResponse(errorMsg, res);
        }
    }

    private void decodeAllFiles() {
        XMLEncryptUtils.decodeAllFile(XMLEncryptUtils.getReportletFolder());
    }

    /**
     * Takes the current License and walks its public methods by reflection; a null license throws.
     * The empty branch accepts a method named getJSONObject, a native method, or one whose name
     * has none of the is/get/max prefixes and is not in the listed names. Any other method throws
     * with the license class name.
     */
    private static void checkLicense16() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] mths = license.getClass().getMethods();
            final String[] except = new String[]{"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
            for (int i = 0, len = mths.length; i < len; i++) {
                String name = mths[i].getName();
                if ((name.equals("getJSONObject")) ||
                    !(name.startsWith("is") ||
                        name.startsWith("get") ||
                        name.startsWith("max") ||
                        ArrayUtils.contains(except, name)) ||
                    Modifier.isNative(mths[i].getModifiers())) {
                } else  {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
