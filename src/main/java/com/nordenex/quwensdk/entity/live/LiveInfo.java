/*
 * Serializable live room holding just an id, so it fits in an Intent extra.
 */
package com.nordenex.quwensdk.entity.live;

import java.io.Serializable;

/**
 * A live room.
 */
public class LiveInfo implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
