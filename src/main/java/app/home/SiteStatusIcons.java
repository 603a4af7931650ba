/*
 * Two string resource ids naming site-status indicator images, with the alternate one at index 0.
 */
package app.home;

import com.norsarel.ao.core.ui.home.HomeActivity;
import com.unionjoints.engage.R;

import java.util.ArrayList;

public class SiteStatusIcons extends ArrayList<Integer> {
    public SiteStatusIcons(HomeActivity context) {
        super();

        add(R.string.image_name_site_status_indicator_on_alternate);
        add(R.string.image_name_site_status_indicator_on);
    }
}
