/*
 * Turns report values into JSON text or into JSON-ready objects for the web client.
 * objToJSONString writes a JSONString directly and renders FArray elements one at a time.
 * Everything else goes through obj2String, which trims trailing decimal zeros from numbers and
 * JSON-encodes the rest. object2JSONable returns objects instead: dates and non-finite floats are
 * rewritten, and images and image files are stored as session attachments and replaced by their
 * config. dealWithNumber narrows a whole-valued decimal to an Integer when it fits.
 */
package com.fr.web;

import com.fr.cache.Attachment;
import com.fr.cache.type.AttachmentScope;
import com.fr.general.FArray;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.json.JSONString;
import com.fr.json.revise.EmbedJson;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.file.FineFile;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.SessionInfo;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * jsonobj与object的互相转换
 */
public class JSONReportUtils {

    static {
        // Static initializers run in source order, so this check runs before the integer cache
        // below is filled. If it fails, the class cannot load.
        checkJSONReportUtilsLicense();
    }


    public static String objToJSONString(Object o) throws JSONException {
        if (o instanceof JSONString) {
            return ((JSONString) o).toJSONString();
        }
        if (o instanceof FArray) {
            List list = new ArrayList();
            int length = ((FArray) o).length();
            for (int i = 0; i < length; i++) {
                Object obj = ((FArray) o).elementAt(i);
                if (obj instanceof JSONString) {
                    list.add(((JSONString) obj).toJSONString());
                } else {
                    list.add(obj2String(obj));
                }
            }
            // The result is in List.toString form, such as [a, b], built from the element texts
            // already rendered.
            return list.toString();
        }
        return obj2String(o);
    }

    private static String obj2String(Object obj) {
        try {
            if (obj instanceof Number) {
                return numberToString((Number) obj);
            }
            return EmbedJson.encode(obj);
        } catch (Exception e) {
            // If number formatting or encoding fails, the value falls back to plain toString, and
            // null becomes the text null.
            return (obj == null) ? "null" : obj.toString();
        }
    }

    // 检测FR中不能使用的object
    public static boolean generalObjCheck(Object obj) {
        // generalObjConvert handles exactly these types and treats anything that is not a Double
        // or Float as a Date, so the two methods must stay in step.
        return obj instanceof Date || obj instanceof Double || obj instanceof Float;
    }

    // Date -> {"date_milliseconds":long)
    // NaN -> "NaN"
    // Infinity -> "Infinity" or "-Infinity"
    public static Object generalObjConvert(Object obj) {
        if (obj instanceof Double) {
            if (((Double) obj).isInfinite() || ((Double) obj).isNaN()) {
                // NaN and infinite values have no JSON number form, so they become strings; finite
                // values pass through unchanged.
                return GeneralUtils.objectToString(obj);
            } else {
                return obj;
            }
        } else if (obj instanceof Float) {
            if (((Float) obj).isInfinite() || ((Float) obj).isNaN()) {
                return GeneralUtils.objectToString(obj);
            } else {
                return obj;
            }
        } else {
            // This branch is reached for any value that is not a Double or Float, so callers must
            // pass only values that generalObjCheck accepted; anything else raises
            // ClassCastException.
            return new JSONObject().put("date_milliseconds", new Long(((Date) obj).getTime()));
        }

    }

    public static Object object2JSONable(Object o) throws JSONException {
        // Passing -1 for both sizes keeps images at their own size, because
        // parseImageToAttachement scales only when both sizes are positive.
        return object2JSONable(o, -1, -1);
    }

    public static Object object2JSONable(Object obj, int width, int height) throws JSONException {
        if (generalObjCheck(obj)) {
            return generalObjConvert(obj);
        }
        if (obj instanceof Image) {
            Attachment att = parseImageToAttachement((Image) obj, width, height);
            if (att != null) {
                // If no attachment is produced, control falls through and the Image itself is
                // returned.
                return att.toConfig();
            }
        } else if (obj instanceof FArray) {
            JSONArray array = new JSONArray();
            int length = ((FArray) obj).length();
            for (int i = 0; i < length; i++) {
                Object val = ((FArray) obj).elementAt(i);
                // Only attachments are converted; every other element, images included, is added
                // to the array as it is.
                if (val instanceof Attachment) {
                    array.add(((Attachment) val).toConfig());
                } else {
                    array.add(val);
                }
            }
            return array;
        } else if (obj instanceof Attachment) {
            return ((Attachment) obj).toConfig();
        } else if(obj instanceof FineFile) {
            return fineFileToJSONable((FineFile)obj, width, height);
        }

        return obj;
    }

    private static Object fineFileToJSONable(FineFile file, int width, int height) {
        if("image".equals(file.getType())){
            try {
                Image image = ImageIO.read(new ByteArrayInputStream(file.getBytes()));
                Attachment att = parseImageToAttachement(image, width, height);
                if (att != null) {
                    att.setFilename(file.getFileName());
                    return att.toConfig();
                }
            } catch (IOException e) {
                // After an IOException is logged, the FineFile itself is returned, the same as for
                // a file that is not an image.
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return file;
    }

    private static Attachment parseImageToAttachement(Image obj, int width, int height) {
        NameSpace ns = Calculator.getSavedSessionNameSpace();
        String sessionId = null;
        if (ns != null) {
            sessionId = (String) ns.getVariable(SessionInfo.SESSIONID, null);
        }

        // A scaled PNG is made only when both width and height are positive; otherwise the image
        // is added at its own size. Either way the attachment has session scope.
        Attachment attachment = width > 0 && height > 0 ? AttachmentHelper.addAttachment(obj, "png", width, height, AttachmentScope.SESSION) : AttachmentHelper.addAttachment(obj, AttachmentScope.SESSION);

        // The session id comes from the saved calculator name space and stays null when there is
        // none. If a template session is found, the attachment id is registered with it.
        TemplateSessionIDInfo task = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(sessionId, TemplateSessionIDInfo.class);

        if (task != null) {
            task.registerAttachmentID(attachment.getID());
        }

        return attachment;
    }

    private static String numberToString(Number n) throws JSONException {
        if (n == null) {
            throw new JSONException("Null pointer");
        }

        if (n instanceof Integer) {
            int intValue = n.intValue();
            // Non-negative ints below 16 reuse cached strings. For example, 7 returns the cached
            // "7", while 16 or -1 go through Integer.toString.
            if (intValue > -1 && intValue < INTEGERTOSTRINGCACHE.length) {
                return INTEGERTOSTRINGCACHE[intValue];
            }
            return Integer.toString(intValue);
        }

        // filter the end zeros of node value
        String s = n.toString();

        // Other number types go through toString and lose trailing fractional zeros; for example,
        // a BigDecimal 2.50 becomes "2.5".
        return dealWithEndZeros(s);
    }

    private static String dealWithEndZeros(String s) {
        if (isDecimal(s)) {
            // Only a decimal string is trimmed, so the zeros of a whole number such as 100 are
            // kept. A dot left at the end is then dropped.
            while (s.endsWith("0")) {
                s = s.substring(0, s.length() - 1);
            }
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    private static boolean isDecimal(String s) {
        // True when there is a dot after the first character and no exponent marker. For example,
        // 1.5E10 is excluded so its exponent digits are never trimmed, and .5 is excluded because
        // its dot is at index 0.
        return s.indexOf('.') > 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0;
    }

    public static Number dealWithNumber(Number number) {
        if (number instanceof Integer) {
            return number;
        } else {
            // Integers pass through unchanged; other numbers may come back narrowed.
            return filterEndZeros(number);
        }
    }

    private static Number filterEndZeros(Number number) {
        String s = number.toString();
        boolean isConverted = false;

        if (isDecimal(s)) {
            // A value such as 2.50 is trimmed to "2.5" only in this local string. Because
            // isConverted stays false, the original Number is returned unchanged.
            while (s.endsWith("0")) {
                s = s.substring(0, s.length() - 1);
            }
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
                // Only a value whose fraction was all zeros becomes a whole number. For example,
                // 3.0 becomes the Integer 3; a value outside int range stays a BigInteger.
                isConverted = true;
            }
        }

        if (isConverted) {
            BigInteger value = new BigInteger(s);
            return value.bitLength() < Integer.SIZE ? Integer.valueOf(value.intValue()) : value;
        } else {
            return number;
        }
    }

    /**
     * Index i holds the text of i. The static block below fills it, so its length must be at least
     * CACHE_SIZE.
     */
    private static String[] INTEGERTOSTRINGCACHE = new String[16];
    private static final int CACHE_SIZE = 16;

    static {
        for (int i = 0; i < CACHE_SIZE; i++) {
            INTEGERTOSTRINGCACHE[i] = i + "";
        }
    }

    private static void checkJSONReportUtilsLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] forbidMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")) {
                if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(forbidMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }

}
