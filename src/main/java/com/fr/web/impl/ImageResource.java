/*
 * Wraps a raw AWT image together with a template session's ID info and produces either a Base64
 * PNG string or a JSON object whose id points to the image stored as a session-scoped attachment.
 * A static license check runs when the class is first loaded and throws if no license exists or
 * its accessor methods are not native.
 */
package com.fr.web.impl;

import com.fr.base.Base64;
import com.fr.cache.type.AttachmentScope;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.ImageResourceProvider;
import com.fr.web.core.TemplateSessionIDInfo;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ImageResource implements ImageResourceProvider {

    private Image image;
    /**
     * Receives the image in createAttachmentJSON, so it must be non-null before that method is
     * called.
     */
    private TemplateSessionIDInfo sessionIDInfo;

    static {
        checkLicense();
    }

    public ImageResource(Image image, TemplateSessionIDInfo sessionIDInfo) {
        this.image = image;
        this.sessionIDInfo = sessionIDInfo;
    }

    @Override
    public String createBase64() {
        // Encodes the image on each call, without the caching call FineImageResource uses.
        return Base64.encode(this.image, "png");
    }

    @Override
    public JSONObject createAttachmentJSON() {
        JSONObject imageJSON = new JSONObject();
        // Adds the image to the session's attachments in session scope, and the returned ID
        // becomes the JSON id.
        String sessionID = sessionIDInfo.addImage(image, AttachmentScope.SESSION);
        imageJSON.put("id", sessionID);
        // Unlike FineImageResource, no cache flag is added.
        return imageJSON;
    }

    /**
     * 校验当前许可证对象：其取值方法必须为native实现，否则视为非法
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Every public method, inherited ones included, whose name starts with is, get or max
            // or appears in ss must be native; getJSONObject is exempt.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
