// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.channel.TagGroupsMutation: not served by Maven Central.
package com.urbanairship.channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Tags to add to, remove from, or set on named tag groups. */
public class TagGroupsMutation {
    public final Map<String, Set<String>> addTags;
    public final Map<String, Set<String>> removeTags;
    public final Map<String, Set<String>> setTags;

    /**
     * The constructor is public here and takes all three maps; the SDK builds mutations through
     * static factories such as newAddTagsMutation.
     */
    public TagGroupsMutation(Map<String, Set<String>> addTags, Map<String, Set<String>> removeTags,
            Map<String, Set<String>> setTags) {
        this.addTags = addTags == null ? Collections.<String, Set<String>>emptyMap() : addTags;
        this.removeTags = removeTags == null ? Collections.<String, Set<String>>emptyMap() : removeTags;
        this.setTags = setTags == null ? Collections.<String, Set<String>>emptyMap() : setTags;
    }

    public boolean isEmpty() {
        return addTags.isEmpty() && removeTags.isEmpty() && setTags.isEmpty();
    }

    /** Folds the mutations, in order, into at most one set mutation and one add/remove mutation. */
    public static List<TagGroupsMutation> collapseMutations(List<TagGroupsMutation> mutations) {
        Map<String, Set<String>> add = new HashMap<>();
        Map<String, Set<String>> remove = new HashMap<>();
        Map<String, Set<String>> set = new HashMap<>();
        for (TagGroupsMutation mutation : mutations) {
            for (Map.Entry<String, Set<String>> e : mutation.setTags.entrySet()) {
                set.put(e.getKey(), new HashSet<>(e.getValue()));
                add.remove(e.getKey());
                remove.remove(e.getKey());
            }
            for (Map.Entry<String, Set<String>> e : mutation.addTags.entrySet()) {
                String group = e.getKey();
                if (set.containsKey(group)) {
                    set.get(group).addAll(e.getValue());
                } else {
                    if (!add.containsKey(group)) add.put(group, new HashSet<String>());
                    add.get(group).addAll(e.getValue());
                    if (remove.containsKey(group)) remove.get(group).removeAll(e.getValue());
                }
            }
            for (Map.Entry<String, Set<String>> e : mutation.removeTags.entrySet()) {
                String group = e.getKey();
                if (set.containsKey(group)) {
                    set.get(group).removeAll(e.getValue());
                } else {
                    if (!remove.containsKey(group)) remove.put(group, new HashSet<String>());
                    remove.get(group).addAll(e.getValue());
                    if (add.containsKey(group)) add.get(group).removeAll(e.getValue());
                }
            }
        }
        List<TagGroupsMutation> collapsed = new ArrayList<>();
        if (!set.isEmpty()) collapsed.add(new TagGroupsMutation(null, null, set));
        TagGroupsMutation addRemove = new TagGroupsMutation(withoutEmpty(add), withoutEmpty(remove), null);
        if (!addRemove.isEmpty()) collapsed.add(addRemove);
        return collapsed;
    }

    private static Map<String, Set<String>> withoutEmpty(Map<String, Set<String>> groups) {
        Map<String, Set<String>> result = new HashMap<>();
        for (Map.Entry<String, Set<String>> e : groups.entrySet()) {
            if (!e.getValue().isEmpty()) result.put(e.getKey(), e.getValue());
        }
        return result;
    }
}
