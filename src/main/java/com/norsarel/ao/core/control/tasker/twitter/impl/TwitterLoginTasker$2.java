package com.norsarel.ao.core.control.tasker.twitter.impl;

import c.o.e.a.a.d;
import c.o.e.a.a.i;
import c.o.e.a.a.u_2;
import c.o.e.a.a.v_2;

	/**
	 * Login result callback whose success and failure handlers both ignore the result, so neither
	 * outcome triggers any further action.
	 */
	public class TwitterLoginTasker$2 extends d<v_2> {
		public TwitterLoginTasker$2(TwitterLoginTasker tasker) {
		}

		@Override
		public void failure(u_2 exception) {
		}

		@Override
		public void success(i<v_2> result) {
		}
	}
