/*
 * Pairs an id path, as read by the getCartModifier lookups, with a level; both are exposed
 * read-only.
 */
package com.norsarel.ao.core.model.cart;

import java.util.List;

public class CartLookupTag {
    private List<Long> idPath;
    private int level;

    public CartLookupTag(List<Long> idPath, int level) {
        this.idPath = idPath;
        this.level = level;
    }

    public List<Long> getIdPath() {
        return this.idPath;
    }

    public int getLevel() {
        return this.level;
    }
}
