/*
 * One page of a main-menu pager that shows a child's multi-line full name and reports taps to the
 * hosting activity. newInstance stores the child and page position in the argument bundle,
 * onCreate reads them back, and onViewCreated puts the name on screen. The host context must
 * implement MainMenuPageListener; the reference is held only between onAttach and onDetach.
 */
package com.wellenor.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.bars_auth.ChildInfo;

import listener.RetryClickListener;

import app.binding.ProfileHeaderBinding;

public class MainMenuPage extends BaseFragment {
    private ProfileHeaderBinding binding;
    private MainMenuPageListener listener;
    private ChildInfo childInfo;
    private int position;

    /**
     * Arguments survive recreation of the fragment by the system, unlike constructor parameters,
     * so the child and position come back after a configuration change.
     */
    public static MainMenuPage newInstance(ChildInfo childInfo, int position) {
        MainMenuPage fragment = new MainMenuPage();

        Bundle args = new Bundle();
        args.putSerializable("arg_child", childInfo);
        args.putInt("arg_position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException during attach if the host does not implement the listener.
        listener = (MainMenuPageListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            childInfo = (ChildInfo) getArguments().getSerializable("arg_child");
            position = getArguments().getInt("arg_position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_menu_pager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // childInfo is only set when arguments exist, so the fragment must be built through
        // newInstance or this line fails with a NullPointerException.
        binding.nameTv.setText(childInfo.getFullNameMultiline());
        binding.getRoot().setOnClickListener(new RetryClickListener(this::onItemClicked));
    }

    private void onItemClicked(View v) {
        listener.onPageSelected(position);
    }
}
