// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.channel.TagUtils: not served by Maven Central.
package com.urbanairship.channel;

import java.util.HashSet;
import java.util.Set;

public class TagUtils {
    /** Trims each tag and drops the empty ones. */
    public static Set<String> normalizeTags(Set<String> tags) {
        Set<String> normalized = new HashSet<>();
        if (tags == null) return normalized;
        for (String tag : tags) {
            if (tag == null) continue;
            String trimmed = tag.trim();
            // No length limit is checked; the SDK also drops tags over its maximum length.
            if (!trimmed.isEmpty()) normalized.add(trimmed);
        }
        return normalized;
    }
}
