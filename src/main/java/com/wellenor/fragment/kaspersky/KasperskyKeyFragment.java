/*
 * Lets the user get, copy and use a key for the selected child. On view creation it wires three
 * buttons and fills the key button from a per-child cache entry. Tapping the key button copies the
 * key to the clipboard, or asks the server for one when no key is held yet. A successful reply is
 * parsed with LoganSquare, shown, and written back to the cache with the current time, while parse
 * failures reset both the cache entry and the buttons. The download button opens the key's
 * download link and the support button opens a fixed link from string resources.
 */
package com.wellenor.fragment.kaspersky;

import android.animation.LayoutTransition;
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

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.activity.Kaspersky;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.KasperskyKey;

import task.RequestTask;

import java.io.IOException;

import org.joda.time.DateTime;

import app.binding.ActionButtonsBinding;
import app.core.AppHelper;

public class KasperskyKeyFragment extends BaseFragment {
    private ActionButtonsBinding binding;
    /**
     * Starts as an empty key so the click handlers have an object before cache or server data
     * arrives; each successful parse replaces it.
     */
    private KasperskyKey key;
    private Cache cache;
    private Kaspersky activity;
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kaspersky_key, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast means only the imported activity class can host this fragment; any other host
        // fails here with a ClassCastException.
        activity = (Kaspersky) requireActivity();
        // Animates the download button appearing and disappearing as its visibility flips between
        // VISIBLE and GONE.
        binding.buttonsLayout.setLayoutTransition(new LayoutTransition());
        key = new KasperskyKey();

        setupListeners();
        // Needs binding and activity set above, since it writes to the buttons and may show a
        // message through the activity.
        loadCachedKey();
    }

    private void requestKey() {
        RequestTask task = new RequestTask() {
            @Override
            public void onError() {
                super.onError();
                activity.showMessage(getErrorMessage());
            }

            @Override
            public void onSuccess() {
                try {
                    // The raw response body becomes the key, which is then serialized again so the
                    // cache holds the parsed form under the selected child's id.
                    key = LoganSquare.parse(getResponse(), KasperskyKey.class);
                    binding.keyButton.setText(key.getKey());
                    binding.downloadButton.setVisibility(View.VISIBLE);
                    cache = new Cache(DateTime.now(), apiClient.getSelectedChild().getId(), LoganSquare.serialize(key));
                    cacheStore.putCache(cache, "kaspersky_key", apiClient.getSelectedChild().getId());
                } catch (IOException e) {
                    logger.error(getCanonicalClassName(), AppHelper.getCallerName(), e);
                    // A failed parse or serialization wipes the stored entry so a later load does
                    // not show a stale key.
                    resetKey();
                    activity.showMessage("Ошибка сериализации. Повторите позже.");
                }

                loading = true;
            }
        };

        apiClient.requestKasperskyKey(task);
    }

    private void loadCachedKey() {
        // Reads the entry written by requestKey or resetKey for the currently selected child; the
        // button keeps its layout text unless the parsed key is non-null and non-empty.
        cache = cacheStore.getCache("kaspersky_key", apiClient.getSelectedChild().getId());

        try {
            key = LoganSquare.parse(cache.getInfo(), KasperskyKey.class);
            if (key != null && !key.getKey().isEmpty()) {
                binding.keyButton.setText(key.getKey());
                binding.downloadButton.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            logger.error(getCanonicalClassName(), AppHelper.getCallerName(), e);
            activity.showMessage("Ошибка сериализации. Повторите позже.");
            resetKey();
        }
    }

    private void copyKey() {
        // An empty key means nothing has been fetched yet, so the same button first requests a key
        // and, once one is shown, copies it.
        if (key == null || key.getKey().isEmpty()) {
            requestKey();
        } else {
            final ClipboardManager clipboardManager = (ClipboardManager) requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = ClipData.newPlainText("Kaspersky key", key.getKey());

            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(requireContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    private void onCopyClicked(View v) {
        copyKey();
    }

    private void onSupportClicked(View v) {
        openSupportLink();
    }

    private void onOpenKeyLinkClicked(View v) {
        openKeyLink();
    }

    private void openKeyLink() {
        Intent browserIntent;

        try {
            // Any failure, such as no app being able to handle the link, is logged and its message
            // shown instead of crashing.
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(key.getDownloadLink()));
            startActivity(browserIntent);
        } catch (Exception e) {
            logger.error(getCanonicalClassName(), AppHelper.getCallerName(), e);
            activity.showMessage(e.getMessage());
        }
    }

    private void openSupportLink() {
        Intent browserIntent;

        try {
            browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.kaspersky_main_support_link)));
            startActivity(browserIntent);
        } catch (Exception e) {
            logger.error(getCanonicalClassName(), AppHelper.getCallerName(), e);
            activity.showMessage(e.getMessage());
        }
    }

    private void setupListeners() {
        binding.keyButton.setOnClickListener(this::onCopyClicked);
        binding.downloadButton.setOnClickListener(this::onOpenKeyLinkClicked);
        binding.supportButton.setOnClickListener(this::onSupportClicked);
    }

    private void resetKey() {
        // An empty Cache replaces the stored one so loadCachedKey later finds no usable key, and
        // the button shows the get-key label again.
        cache = new Cache();
        cacheStore.putCache(cache, "kaspersky_key", apiClient.getSelectedChild().getId());

        binding.keyButton.setText(activity.getString(R.string.kaspersky_main_get_key));
        binding.downloadButton.setVisibility(View.GONE);
    }
}
