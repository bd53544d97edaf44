/*
 * Shows a guidance screen with two links plus an extra one, all read from string resources.
 * Tapping either heading copies the matching link to the clipboard and shows a short toast, while
 * tapping a watch block or the extra button opens that link through a view intent. Failures to
 * open a link are logged and reported through the host's message display.
 */
package com.wellenor.fragment.kaspersky;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import app.binding.GuidelinesIntroBinding;
import app.core.AppHelper;

public class KasperskySafetyKidsFragment extends BaseFragment {
    private GuidelinesIntroBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kaspersky_safety_kids, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListeners();
    }

    private void onCopyUrl1Clicked(View v) {
        copyUrl(getString(R.string.kaspersky_security_url_1));
    }

    private void onCopyUrl2Clicked(View v) {
        copyUrl(getString(R.string.kaspersky_security_url_2));
    }

    private void onOpenUrl1Clicked(View v) {
        openUrl(getString(R.string.kaspersky_security_url_1));
    }

    private void onOpenUrl2Clicked(View v) {
        openUrl(getString(R.string.kaspersky_security_url_2));
    }

    private void onOpenAdditionalUrlClicked(View v) {
        openUrl(getString(R.string.kaspersky_security_additional_url));
    }

    /**
     * Both copy handlers go through here; the clip label stays the same whatever the link, and
     * only the URL text is copied.
     */
    private void copyUrl(String url) {
        final ClipboardManager clipboardManager = (ClipboardManager) requireContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("YouTube", url);

        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(requireContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Catches any exception from parsing the link or starting the activity, for example when no
     * installed app handles the intent, so a tap never crashes the screen.
     */
    private void openUrl(String url) {
        Intent browserIntent;

        try {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } catch (Exception e) {
            logger.error(getCanonicalClassName(), AppHelper.getCallerName(), e);
            host.showMessage(e.getMessage());
        }
    }

    /**
     * Headings copy and watch blocks open the same pair of links, so each of the first two links
     * can be reached both ways.
     */
    private void setupListeners() {
        binding.firstHead.setOnClickListener(this::onCopyUrl1Clicked);
        binding.secondHead.setOnClickListener(this::onCopyUrl2Clicked);
        binding.firstWatchBlock.setOnClickListener(this::onOpenUrl1Clicked);
        binding.secondWatchBlock.setOnClickListener(this::onOpenUrl2Clicked);
        binding.additionalButton.setOnClickListener(this::onOpenAdditionalUrlClicked);
    }
}
