/*
 * Predicate over Integer list indices. An index passes when the site at that position in sites has
 * the given siteId. An index outside the list throws from List.get instead of failing the test.
 */
package app.home.cards.site;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import java.util.List;

/**
 * 门店ID匹配过滤条件
 * Predicate 接口的实现，用于查找指定ID的门店
 */
public final class SiteIdMatchFilter implements com.annimon.stream.function.Predicate {

    public final List<NoloNearbySite> sites;
    public final int siteId;

    public SiteIdMatchFilter(List<NoloNearbySite> sites, int siteId) {
        this.sites = sites;
        this.siteId = siteId;
    }

    @Override
    public boolean test(Object o) {
        Integer t = (Integer) o;
        return sites.get(t.intValue()).getSiteId() == siteId;
    }

}
