package app.home.cards.site;

/**
 * 门店卡片宿主接口
 */
public interface SiteCardHost {

}
