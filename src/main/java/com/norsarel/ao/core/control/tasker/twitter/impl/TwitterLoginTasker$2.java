/*
 * Twitter session callback whose success and failure handlers are both empty, so a finished login
 * attempt has no effect through it.
 */
package com.norsarel.ao.core.control.tasker.twitter.impl;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

	public class TwitterLoginTasker$2 extends Callback<TwitterSession> {
		/**
		 * The tasker argument is accepted but not stored.
		 */
		public TwitterLoginTasker$2(TwitterLoginTasker tasker) {
		}

		@Override
		public void failure(TwitterException exception) {
		}

		@Override
		public void success(Result<TwitterSession> result) {
		}
	}
