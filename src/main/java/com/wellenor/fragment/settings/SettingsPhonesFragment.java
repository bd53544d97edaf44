/*
 * Shows the phone numbers returned by the server, with swipe refresh and a retry placeholder.
 * onViewCreated sets up the binding and view model, and setupList creates the adapter and status
 * view before loadPhones sends the first request, so the callbacks can use both. The request task
 * turns loading on at start, parses the body into the adapter and turns loading off at finish. On
 * completion it passes its message to errorMessage, and showError either shows it as a placeholder
 * or removes the placeholder.
 */
package com.wellenor.fragment.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import app.adapter.PhoneNumbersAdapter;
import app.binding.SettingsPhonesBinding;
import app.core.AppHelper;
import task.RequestTask;
import app.ui.ErrorViewController;
import viewmodel.ListViewModel;

import java.util.ArrayList;

import listener.RetryClickListener;

public class SettingsPhonesFragment extends BaseFragment {

    /**
     * Starts empty and is replaced by each parsed response.
     */
    private ArrayList<String> phones = new ArrayList<>();

    private SettingsPhonesBinding phonesBinding;

    private ListViewModel viewModel;

    private PhoneNumbersAdapter adapter;

    private ErrorViewController statusView;

    private void initStatusView() {
        statusView = new ErrorViewController(
            phonesBinding.emptyContainer,
            new RetryClickListener(this::onRetryClick)
        );

        // Tied to the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.errorMessage.observe(getViewLifecycleOwner(), this::showError);
    }

    private void onRetryClick(View view) {
        loadPhones();
    }

    /**
     * A non-empty message shows a delayed error with a retry label and empties the list; null or
     * "" hides the placeholder.
     */
    private void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            statusView.showErrorDelayed(message, getString(R.string.try_again));
            statusView.centerErrorView();

            adapter.clearPhoneNumbers();
        } else {
            statusView.removeErrorView();
        }
    }

    /**
     * Создаёт фрагмент
     * @return Фрагмент списка телефонов
     */
    public static SettingsPhonesFragment newInstance() {
        return new SettingsPhonesFragment();
    }

    private void setupList() {
        adapter = new PhoneNumbersAdapter();
        viewModel.adapterData.setValue(adapter);
        phonesBinding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        phonesBinding.recyclerView.setHasFixedSize(true);
        viewModel.bindRecyclerView(phonesBinding.recyclerView);

        initStatusView();
    }

    /**
     * Функция для получения телефонов
     */
    private void loadPhones() {
        apiClient.requestPhones(new RequestTask() {
            @Override
            public void onComplete() {
                // The task's message decides the placeholder: a non-empty one shows it, and null
                // or empty removes it.
                viewModel.errorMessage.setValue(getMessage());
            }

            @Override
            public void onStart() {
                viewModel.loading.setValue(Boolean.TRUE);
                logger.d(getCanonicalClassName(), "Get data");
            }

            @Override
            public void onFinish() {
                try {
                    // The body is parsed as a JSON array of strings; on any failure the exception
                    // is logged and the adapter keeps its previous numbers.
                    phones = (ArrayList<String>) LoganSquare.parseList(getBody(), String.class);

                    // An empty list only raises a warning, not an error; a non-empty list clears
                    // the warning with null.
                    String error = phones.isEmpty() ? getString(R.string.error_empty_phones_list) : null;
                    viewModel.warning.setValue(error);
                    adapter.setPhoneNumbers(phones);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.e(getCanonicalClassName(), AppHelper.getCallerName(), e);
                }

                // Runs after both success and failure, so the loading indicator always stops.
                viewModel.loading.setValue(Boolean.FALSE);
            }
        }.execute());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        phonesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_phones, container, false);

        return phonesBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phonesBinding.setFragment(this);
        phonesBinding.setLifecycleOwner(this);

        viewModel = new ViewModelProvider(this).get(ListViewModel.class);
        phonesBinding.setViewModel(viewModel);

        // setupList must come first, since the request callbacks use the adapter and showError
        // uses the status view.
        setupList();
        loadPhones();
    }

    /**
     * Событие на обновление списка телефонов
     */
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        // The listener reruns the full request; nothing is cached here, so each refresh goes to
        // the server.
        return this::loadPhones;
    }
}
