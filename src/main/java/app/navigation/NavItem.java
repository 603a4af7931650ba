/*
 * Holds the settings for one navigation entry, made only through the nested Builder, which sets
 * defaults and is then copied field by field into the item, whose fields stay public and writable.
 */
package app.navigation;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class NavItem {
	public int id;
	public Fragment fragment;
	public Bundle arguments;
	public boolean enabled;
	public boolean hidden;
	public String tag;
	public boolean webNavigation;

	public int pageLimit;
	public ImageView icon;


	/**
	 * Copies references, so the item shares its fragment, Bundle and icon with the builder that
	 * made it.
	 */
	private NavItem(Builder b) {
		id = b.id;
		tag = b.tag;
		fragment = b.fragment;
		arguments = b.arguments;
		enabled = b.enabled;
		hidden = b.hidden;
		pageLimit = b.pageLimit;
		webNavigation = b.webNavigation;
		icon = b.icon;
	}

	public static class Builder {
		public int id;
		public Fragment fragment;
		public Bundle arguments;
		public boolean enabled;
		public boolean hidden;
		public String tag;
		public boolean webNavigation;
		public int pageLimit;
		public ImageView icon;

		/**
		 * Builder constructor.
		 *
		 * @param id       identifier of the nav item
		 * @param tag      tag of the nav item
		 * @param fragment base fragment for nav item
		 */
		public Builder(int id, String tag, Fragment fragment) {
			this.id = id;
			this.tag = tag;
			this.fragment = fragment;
			// Defaults are enabled, not hidden and a page limit of 3; arguments and icon stay null
			// and webNavigation false unless the public builder fields are set before build.
			this.enabled = true;
			this.hidden = false;
			this.pageLimit = 3;
		}

		public Builder setArguments(Bundle arguments) {
			this.arguments = arguments;
			return this;
		}

		/**
		 * Each call creates a new item from the builder's current fields, so one builder can
		 * produce several items sharing the same fragment.
		 */
		public NavItem build() {
			return new NavItem(this);
		}
	}
}
