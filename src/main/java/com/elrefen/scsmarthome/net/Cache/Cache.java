/*
 * Declares a named key-value map that also exposes a maximum size, a maximum entry lifetime, its
 * current size, and counts of hits and misses.
 */
package com.elrefen.scsmarthome.net.Cache;

import java.util.Map;

/**
 * 缓存的抽象.
 *
 * @param <K> 所要缓存的对象:键值
 */
public interface Cache<K,V> extends Map<K,V> {

    public String getName();

    public void setName(String name);
    
    public long getMaxCacheSize();
    
    public void setMaxCacheSize(int maxSize);
    
    public long getMaxLifetime();
    
    public void setMaxLifetime(long maxLifetime);
    
    public int getCacheSize();
    
    public long getCacheHits();

    public long getCacheMisses();
}
