/*
 * Predicate over NoloNearbySite objects that passes every site whose id differs from the given
 * site's id. Filtering with it removes all entries that share that id.
 */
package app.home.cards.site;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

/**
 * 门店ID不匹配过滤条件
 * Predicate 接口的实现，用于过滤掉指定门店
 */
public final class SiteIdMismatchFilter implements com.annimon.stream.function.Predicate {

    public final NoloNearbySite site;

    public SiteIdMismatchFilter(NoloNearbySite site) {
        this.site = site;
    }

    @Override
    public boolean test(Object o) {
        NoloNearbySite t = (NoloNearbySite) o;
        return t.getSiteId() != site.getSiteId();
    }

}
