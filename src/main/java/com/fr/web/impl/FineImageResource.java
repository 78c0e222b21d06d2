/*
 * Wraps an image provider as an image resource for web output, either as a Base64 PNG string or as
 * JSON that refers to an attachment registered under the provider's own image ID. Class
 * initialisation runs the same native-accessor license check as the other output classes, and if
 * it throws the class cannot be used.
 */
package com.fr.web.impl;

import com.fr.base.Base64;
import com.fr.base.ImageProvider;
import com.fr.cache.type.AttachmentScope;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.AttachmentHelper;
import com.fr.web.ImageResourceProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class FineImageResource implements ImageResourceProvider {

    private ImageProvider image;

    static {
        checkLicense();
    }

    public FineImageResource(ImageProvider image) {
        this.image = image;
    }

    @Override
    public String createBase64() {
        // Uses the caching encoder call with the png format, unlike ImageResource, which calls
        // plain encode.
        return Base64.encodeAndCache(this.image, "png");
    }

    @Override
    public JSONObject createAttachmentJSON() {
        JSONObject imageJSON = new JSONObject();
        // Registers the provider's image under its own image ID in the default attachment scope,
        // then uses the returned attachment's ID as the JSON id.
        String sessionID = AttachmentHelper.addAttachmentWithID(image.getImage(), image.getImageId(), AttachmentScope.DEFAULT).getID();
        imageJSON.put("id", sessionID);
        // Marks the attachment as cached for the client, a flag ImageResource does not set.
        imageJSON.put("cache", true);
        return imageJSON;
    }

    /**
     * 校验当前许可证对象：其取值方法必须为native实现，否则视为非法
     */
    private static void checkLicense() {
        // With no license at all the check stops here, before any method is inspected.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Names starting with is, get or max, or listed in ss, must be native, or the whole
            // class fails to initialise; getJSONObject is skipped.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(ss, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
