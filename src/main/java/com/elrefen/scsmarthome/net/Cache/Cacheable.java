/*
 * Marks a serializable object that can report its cached size.
 */
package com.elrefen.scsmarthome.net.Cache;

import java.io.Serializable;

/**
 * 缓存界面
 *
 */
public interface Cacheable extends Serializable {

    public int getCachedSize();

}
