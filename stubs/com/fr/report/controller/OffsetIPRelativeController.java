package com.fr.report.controller;

import com.fr.report.entity.OffsetIPRelativeEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Stand-in for the maker's store of print-offset links between machines: keeps the links
 * saved to it, in memory.
 */
public class OffsetIPRelativeController {

    private final Map<String, OffsetIPRelativeEntity> entities = new LinkedHashMap<String, OffsetIPRelativeEntity>();

    /** The links from that child to that mother machine. */
    public synchronized List<OffsetIPRelativeEntity> find(String childIp, String motherIp) {
        List<OffsetIPRelativeEntity> found = new ArrayList<OffsetIPRelativeEntity>();
        for (OffsetIPRelativeEntity entity : entities.values()) {
            if (Objects.equals(entity.getChildIp(), childIp) && Objects.equals(entity.getMotherIp(), motherIp)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** Saves the link: a new one when its id is null, else in place of the one with that id. */
    public synchronized boolean saveOrUpdate(OffsetIPRelativeEntity entity) {
        if (entity == null) {
            return false;
        }
        if (entity.getId() == null) {
            entity.setId(UUID.randomUUID().toString());
        }
        entities.put(entity.getId(), entity);
        return true;
    }

    synchronized void removeByChild(String childIp) {
        entities.values().removeIf(entity -> Objects.equals(entity.getChildIp(), childIp));
    }
}
