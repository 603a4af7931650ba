/*
 * Serves as the base for each argument class in this package. Every instance owns a fresh Bundle
 * that subclass constructors fill, and a Gson that they use to encode their JSON values.
 */
package app.navigation.args.base;

import android.os.Bundle;

import com.google.gson.Gson;

public class BaseArgs {
    public Bundle bundle;
    public Gson gson;

    public BaseArgs() {
        bundle = new Bundle();
        gson = new Gson();
    }
}
