/*
 * Shows a MeetingsFragment, handing a new one to the base class's setFragment in each onCreate.
 */
package com.wellenor.activity;

import android.os.Bundle;

import com.wellenor.fragment.MeetingsFragment;

import base.SingleFragmentActivity;

public class Meetings extends SingleFragmentActivity<MeetingsFragment> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragment(new MeetingsFragment());
	}
}
