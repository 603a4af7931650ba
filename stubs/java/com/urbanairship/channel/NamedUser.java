// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.channel.NamedUser: not served by Maven Central.
// Keeps the named user id and its tag groups locally.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NamedUser {
    private String id;
    private final Map<String, Set<String>> tagGroups = new HashMap<>();

    public synchronized String getId() {
        return id;
    }

    public synchronized void setId(String namedUserId) {
        String trimmed = namedUserId == null ? null : namedUserId.trim();
        // A blank id clears the id here, and no length limit is checked; the SDK rejects a blank
        // or over-long id with an error and keeps the old one.
        id = trimmed == null || trimmed.isEmpty() ? null : trimmed;
        if (id == null) tagGroups.clear();
    }

    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor(this);
    }

    /** The tags of each group as they stand after the applied edits. */
    public synchronized Map<String, Set<String>> getTagGroups() {
        return new HashMap<>(tagGroups);
    }

    synchronized void applyTagGroupMutations(List<TagGroupsMutation> mutations) {
        for (TagGroupsMutation mutation : mutations) {
            for (Map.Entry<String, Set<String>> e : mutation.setTags.entrySet()) {
                tagGroups.put(e.getKey(), new HashSet<>(e.getValue()));
            }
            for (Map.Entry<String, Set<String>> e : mutation.addTags.entrySet()) {
                if (!tagGroups.containsKey(e.getKey())) tagGroups.put(e.getKey(), new HashSet<String>());
                tagGroups.get(e.getKey()).addAll(e.getValue());
            }
            for (Map.Entry<String, Set<String>> e : mutation.removeTags.entrySet()) {
                if (tagGroups.containsKey(e.getKey())) tagGroups.get(e.getKey()).removeAll(e.getValue());
            }
        }
    }
}
