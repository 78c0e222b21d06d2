package com.fr.decision.security.base;

import com.fr.stable.script.AbstractNameSpace;
import com.fr.stable.script.CalculatorProvider;

/**
 * Stand-in for the decision platform's name space of viewer details in watermark text:
 * $fine_ip is the viewer's address, $fine_username their user name.
 */
public class WatermarkNamespace extends AbstractNameSpace {

    private final String ip;

    private final String userName;

    public WatermarkNamespace(String ip, String userName) {
        this.ip = ip;
        this.userName = userName;
    }

    @Override
    public Object getVariable(Object name, CalculatorProvider calculator) {
        if (name == null) {
            return null;
        }
        String key = name.toString();
        if (key.startsWith("$")) {
            key = key.substring(1);
        }
        if ("fine_ip".equalsIgnoreCase(key)) {
            return ip;
        }
        if ("fine_username".equalsIgnoreCase(key)) {
            return userName;
        }
        return null;
    }
}
