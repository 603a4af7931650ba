/*
 * Passes a modifier's id path as a JSON array string, together with its nesting level.
 */
package app.navigation.args;

import java.util.List;

import app.navigation.args.base.BaseArgs;

public class ModifierArgs extends BaseArgs {

    public ModifierArgs(List<Long> modifierIdPath, int modifierLevel) {
        super();
        // For example, a path of 12 then 34 becomes the string [12,34].
        String modifierIdPathJsonString = gson.toJson(modifierIdPath);
        bundle.putString("modifier_id_path", modifierIdPathJsonString);
        bundle.putInt("modifier_level", modifierLevel);
    }
}
