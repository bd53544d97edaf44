/*
 * Shows a static instructions screen: it inflates its layout through data binding and keeps the
 * binding, adding no listeners or behaviour beyond the base fragment's own view setup.
 */
package com.wellenor.fragment.kaspersky;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import app.binding.QuestionBaseBinding;

public class KasperskyInstructionsFragment extends BaseFragment {
    private QuestionBaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kaspersky_instructions, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
