/*
 * One page of a help pager, where the page number given to newInstance selects an image plus the
 * title and text at the same index of two string arrays. The arrays are read in onCreate and the
 * views filled in onViewCreated, so the index must be a valid position in both arrays.
 */
package com.wellenor.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import app.binding.OnboardingPageBaseBinding;

public class HelpPage extends BaseFragment {

    //Strings from resources
    private String[] texts;
    private String[] titles;

    private int pageIndex;
    private OnboardingPageBaseBinding binding;

    public static HelpPage newInstance(int pageNumber){
        HelpPage helpPage = new HelpPage();
        Bundle args = new Bundle();
        args.putInt("arg_page_number", pageNumber);
        helpPage.setArguments(args);
        return helpPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        texts = getResources().getStringArray(R.array.help_texts);
        titles = getResources().getStringArray(R.array.help_titles);
        //Get pager page number
        if (getArguments() != null){
            // Without arguments pageIndex keeps its default of 0 and the first page is shown.
            pageIndex = getArguments().getInt("arg_page_number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help,container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        //Set image according to pageIndex
        switch (pageIndex){
            case 0:
                binding.pageImageView.setImageResource(R.drawable.page1);
                break;
            case 1:
                binding.pageImageView.setImageResource(R.drawable.page2);
                break;
            case 2:
                binding.pageImageView.setImageResource(R.drawable.page3);
                break;
            case 3:
                binding.pageImageView.setImageResource(R.drawable.page4);
                break;
            case 4:
                binding.pageImageView.setImageResource(R.drawable.page5);
                break;
            case 5:
                binding.pageImageView.setImageResource(R.drawable.page6);
                break;
            case 6:
                binding.pageImageView.setImageResource(R.drawable.page7);
                break;
        }
        Log.d("my_logs: pageNumber=", pageIndex + "");

        // Titles and texts are matched only by index, so both arrays must list their entries in
        // the same page order.
        binding.pageTitleTextView.setText(titles[pageIndex]);
        binding.pageDescriptionTextView.setText(texts[pageIndex]);
    }
}
