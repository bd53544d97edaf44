/*
 * Lists the settings entries from two string-array resources and reports the chosen one to the
 * host activity. onAttach requires the activity to implement SettingsListener and throws
 * IllegalStateException if it does not, and onDetach drops that reference. onViewCreated reads
 * titles and subtitles and connects the view model to the recycler view; loadItems then passes
 * both lists and the listener to a new SettingsAdapter through adapterData.
 */
package com.wellenor.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import app.adapter.SettingsAdapter;
import app.binding.AbstractRecyclerBinding;
import viewmodel.ListViewModel;

import java.util.List;

import java.util.Arrays;

public class SettingsMainFragment extends BaseFragment {

    private AbstractRecyclerBinding binding;

    private ListViewModel viewModel;

    private SettingsListener listener;

    private List<String> titles;

    private List<String> subtitles;

    /**
     * @return Фрагмент
     */
    public static SettingsMainFragment newInstance() {
        return new SettingsMainFragment();
    }

    private void loadItems() {
        SettingsAdapter adapter = new SettingsAdapter(titles, subtitles, listener);

        viewModel.adapterData.setValue(adapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SettingsListener) {
            listener = (SettingsListener) context;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setLifecycleOwner(this);

        // Arrays.asList gives fixed-size lists over the resource arrays, so entries are added by
        // changing the resources, not the lists.
        titles = Arrays.asList(getResources().getStringArray(R.array.settings_titles));
        subtitles = Arrays.asList(getResources().getStringArray(R.array.settings_subtitles));
        viewModel = new ViewModelProvider(this).get(ListViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.bindRecyclerView(binding.recyclerView);

        // Runs last because it needs both lists, the view model and the listener set in onAttach.
        loadItems();
    }
}
