/*
 * Shows the agreement screen: after the base setup it installs the binding's toolbar, then places
 * a new AgreementFragment as its single fragment.
 */
package com.wellenor.activity;

import android.os.Bundle;

import com.wellenor.fragment.AgreementFragment;

import base.SingleFragmentActivity;

public class Agreement extends SingleFragmentActivity<AgreementFragment> {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setToolbar(binding.toolbar);

        setFragment(new AgreementFragment());
    }
}
