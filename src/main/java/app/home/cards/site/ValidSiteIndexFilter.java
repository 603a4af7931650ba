/*
 * Predicate over Integer indices that passes when sites has a non-null element at that position.
 * An index past the end throws instead.
 */
package app.home.cards.site;

import java.util.List;

/**
 * 有效门店索引过滤条件
 * Predicate 接口的实现
 */
public final class ValidSiteIndexFilter implements com.annimon.stream.function.Predicate {

    public final List sites;

    public ValidSiteIndexFilter(List sites) {
        this.sites = sites;
    }

    @Override
    public boolean test(Object o) {
        Integer integer = (Integer) o;
        return sites.get(integer) != null;
    }

}
