package com.fr.report.controller;

import com.fr.report.entity.PrintOffsetEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the maker's print-offset store: keeps the offsets saved to it, in memory.
 */
public class PrintOffsetController {

    private final Map<String, PrintOffsetEntity> entities = new LinkedHashMap<String, PrintOffsetEntity>();

    private final OffsetIPRelativeController relatives;

    public PrintOffsetController(OffsetIPRelativeController relatives) {
        this.relatives = relatives;
    }

    /** The offset of that machine, template and kind, or null. */
    public synchronized PrintOffsetEntity findOne(String ip, String cptName, String sign) {
        for (PrintOffsetEntity entity : entities.values()) {
            if (matches(entity, ip, cptName, sign)) {
                return entity;
            }
        }
        return null;
    }

    /** The offsets of that kind set on other machines, one for each machine. */
    public synchronized List<PrintOffsetEntity> findByDistinctIP(String ip, String sign) {
        List<PrintOffsetEntity> found = new ArrayList<PrintOffsetEntity>();
        Set<String> ips = new LinkedHashSet<String>();
        for (PrintOffsetEntity entity : entities.values()) {
            if (Objects.equals(entity.getSign(), sign) && !Objects.equals(entity.getIp(), ip) && ips.add(entity.getIp())) {
                found.add(entity);
            }
        }
        return found;
    }

    /** Saves the offset: a new one when its id is null or unknown, else in place of the one with that id. */
    public synchronized boolean saveOrUpdate(PrintOffsetEntity entity) {
        if (entity == null) {
            return false;
        }
        if (entity.getId() == null) {
            entity.setId(UUID.randomUUID().toString());
        }
        entities.put(entity.getId(), entity);
        return true;
    }

    /** Removes the offsets set on that machine for that template and kind. */
    public synchronized void removeLocalSetting(String ip, String cptName, String sign) {
        entities.values().removeIf(entity -> matches(entity, ip, cptName, sign));
    }

    /** Removes the links by which that machine uses the offsets of another. */
    public void removeLinkSetting(String ip, String cptName, String sign) {
        relatives.removeByChild(ip);
    }

    private static boolean matches(PrintOffsetEntity entity, String ip, String cptName, String sign) {
        return Objects.equals(entity.getIp(), ip) && Objects.equals(nonNull(entity.getCptName()), nonNull(cptName))
                && Objects.equals(entity.getSign(), sign);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
