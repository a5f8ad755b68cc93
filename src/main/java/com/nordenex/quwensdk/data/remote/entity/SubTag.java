package com.nordenex.quwensdk.data.remote.entity;

/**
 * A sub class of a channel.
 */
public class SubTag {

    private String name;
    /**
     * The key chip selection is matched on in ChoiceHeaderAdapter; name is only shown.
     */
    private String sub_class;

    public String getName() {
        return name;
    }

    public String getSubClass() {
        return sub_class;
    }
}
