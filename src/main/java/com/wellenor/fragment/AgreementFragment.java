/*
 * Screen that inflates the agreement layout through data binding and makes the links in its title
 * text respond to taps.
 */
package com.wellenor.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.fragment.base.BaseFragment;

import app.binding.AgreementBinding;

public class AgreementFragment extends BaseFragment {

    private AgreementBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.wellenor.R.layout.fragment_agreement, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without LinkMovementMethod, links inside the text are drawn but taps on them are not
        // handled.
        binding.titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
