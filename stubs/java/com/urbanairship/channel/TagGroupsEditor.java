// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.channel.TagGroupsEditor: not served by Maven Central.
package com.urbanairship.channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Collects tag group edits; apply() hands them to the named user. */
public class TagGroupsEditor {
    private final NamedUser namedUser;
    private final List<TagGroupsMutation> mutations = new ArrayList<>();

    TagGroupsEditor(NamedUser namedUser) {
        this.namedUser = namedUser;
    }

    public TagGroupsEditor addTag(String tagGroup, String tag) {
        return addTags(tagGroup, Collections.singleton(tag));
    }

    public TagGroupsEditor addTags(String tagGroup, Set<String> tags) {
        mutations.add(new TagGroupsMutation(group(tagGroup, tags), null, null));
        return this;
    }

    public TagGroupsEditor setTags(String tagGroup, Set<String> tags) {
        mutations.add(new TagGroupsMutation(null, null, group(tagGroup, tags == null ? new HashSet<String>() : tags)));
        return this;
    }

    public TagGroupsEditor removeTags(String tagGroup, Set<String> tags) {
        mutations.add(new TagGroupsMutation(null, group(tagGroup, tags), null));
        return this;
    }

    public void apply() {
        namedUser.applyTagGroupMutations(TagGroupsMutation.collapseMutations(mutations));
        mutations.clear();
    }

    private static Map<String, Set<String>> group(String tagGroup, Set<String> tags) {
        // The group name is used as given, even blank; the SDK trims it and drops edits whose
        // group is blank or whose tags normalize to nothing.
        return Collections.singletonMap(tagGroup, TagUtils.normalizeTags(tags));
    }
}
