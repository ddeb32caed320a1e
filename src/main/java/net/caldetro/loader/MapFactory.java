package net.caldetro.loader;

import java.util.LinkedHashMap;

/**
 * Creates empty insertion-ordered maps.
 */
public final class MapFactory implements ElementHandler {
    /**
     * args[0] must be a Long or this throws; its value is not used. Each call returns a new map.
     */
    @Override
    public final Object create(Object[] args) {
        ((Long) args[0]).longValue();
        return new LinkedHashMap<>();
    }
}
