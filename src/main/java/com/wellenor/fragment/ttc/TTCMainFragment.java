/*
 * Shows a transit card's balance and last month of trips, drawing cached data first and then
 * refreshing from the network. Once the view exists, the fragment connects two view models to the
 * data binding, builds the trip adapter and loads the per-user cache. If that cache is not valid
 * for now and this user, both network loads start. Each load callback writes into the shared
 * ttcInfo, redraws through updateBalance or showTrips, and saves the whole ttcInfo back to the
 * cache. The options menu dials a phone number or asks the host activity, which must implement
 * SettingsListener, to open settings.
 */
package com.wellenor.fragment.ttc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.fragment.settings.SettingsListener;
import com.wellenor.model.Cache;
import com.wellenor.model.ttc.TTCInfo;
import com.wellenor.model.ttc.TTCTripInfo;

import app.adapter.TtcTripsAdapter;
import app.binding.TtcMainBinding;
import app.ui.ErrorViewController;

import task.BarsTask;

import viewmodel.BillViewModel;
import viewmodel.TtcViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.RetryClickListener;

public class TTCMainFragment extends BaseFragment {

    private SettingsListener settingsListener;

    private Cache cache;
    /**
     * Set to the time of the cache load in loadCachedData and stored with every cache that
     * saveCache writes.
     */
    private DateTime lastUpdated;

    private TtcTripsAdapter tripAdapter;
    private TtcViewModel ttcViewModel;
    private BillViewModel balanceViewModel;
    private TtcMainBinding binding;
    private ErrorViewController statusView;

    /**
     * Shared model that both load callbacks change and saveCache serializes; it starts empty so
     * there is something to draw before the cache is read.
     */
    private TTCInfo ttcInfo = new TTCInfo();
    /**
     * Balance that was last animated; because it starts at 0, a first balance of 0 does not fade
     * in.
     */
    private float lastBalance = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity receives the settings request from the menu, so attaching to any other
        // context fails at once.
        if (context instanceof SettingsListener) {
            settingsListener = (SettingsListener) context;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.menu_ttc, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.telephone:
                dialTelephone();
                break;

            case R.id.settings:
                settingsListener.onSettingSelected(1);
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ttc_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);
        binding.setLifecycleOwner(this);

        // Both view models are scoped to this fragment through the provider, so they live as long
        // as the fragment does.
        ttcViewModel = new ViewModelProvider(this).get(TtcViewModel.class);
        binding.setTtcViewModel(ttcViewModel);

        balanceViewModel = new ViewModelProvider(this).get(BillViewModel.class);
        binding.setStopViewModel(balanceViewModel);

        ttcViewModel.bindRecyclerView(binding.stopList);

        // Must run after the binding and view models are set, because it posts the adapter and
        // starts the cache load, which writes to them.
        setupViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        settingsListener = null;
    }

    public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // Each pull-to-refresh gesture starts both the balance load and the history load.
        return () -> refreshData();
    }

    private void onRefreshClicked(View v) {
        refreshData();
    }

    private void showLoadError(String message) {
        // A null or empty message removes the error view; any other message is shown centred with
        // a retry label.
        if (!TextUtils.isEmpty(message)) {
            statusView.showErrorDelayed(message, getString(R.string.try_again));
            statusView.centerErrorView();
        } else {
            statusView.removeErrorView();
        }
    }

    private void dialTelephone() {
        // The phone string resource becomes the dial URI, and ACTION_DIAL only opens the dialer
        // with that number, without placing the call.
        Uri number = Uri.parse(getString(R.string.ttc_phone));

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(number);
        startActivity(intent);
    }

    private void refreshData() {
        loadOnlineBalance();
        loadTripHistory();
    }

    private void saveCache() {
        try {
            // The entry stores the load time, the user id and ttcInfo serialized to JSON, under
            // the same "ttcinfo" key that loadCachedData reads.
            cache = new Cache(lastUpdated, apiClient.getUser().getId(), LoganSquare.serialize(ttcInfo));
        } catch (IOException e) {
            e.printStackTrace();
        }

        cacheStore.saveCache(cache, "ttcinfo", apiClient.getUser().getId());
    }

    private void updateBalance() {

        // For example, with lastBalance 0 and a loaded bill of 150.5 the text fades in and
        // lastBalance becomes 150.5; a later refresh that returns 150.5 again does not animate.
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        // animate the balance only when it changed
        if (ttcInfo.getBill() != lastBalance) {
            binding.statusText.startAnimation(fadeIn);
            lastBalance = ttcInfo.getBill();
        }
        // The float is printed followed by a currency sign, so 150.5 is shown as "150.5" plus the
        // sign.
        balanceViewModel.bill.setValue(ttcInfo.getBill() + " \u20BD");
    }

    /**
     * Shows the trips in the recylcerview using the {@link TtcTripsAdapter}.
     * If an empty list is provided, shows a message indicating so.
     * @param trips The list to display.
     */
    private void showTrips(List<TTCTripInfo> trips) {
        binding.refreshLayout.setRefreshing(false);

        // in any case, the fragment was loaded so don't show the loading animation
        ttcViewModel.loading.setValue(false);

        // A blocked card clears the list and leaves the stored history unchanged, since the method
        // returns before setTtcHistory.
        if (ttcInfo.isBlocked()) {
            ttcViewModel.message.setValue(getString(R.string.error_ttc_card_blocked));
            tripAdapter.setTrips(null);
            return;
        }

        if (trips.size() == 0) {
            ttcViewModel.message.setValue(getString(R.string.error_ttc_empty_history));
        } else {
            ttcViewModel.message.setValue(null);
        }

        tripAdapter.setTrips(trips);

        // The list is animated and stored only when it differs from the history in ttcInfo, so
        // drawing the same cached trips again does neither.
        if (!ttcInfo.matchesHistory(trips)) {
            binding.stopList.scheduleLayoutAnimation();
            ttcInfo.setTtcHistory(trips);
        }
    }

    /**
     * Sets up the recyclerview and it setups up the card number.
     * Sets the String being the card number and underlines it.
     */
    private void setupViews() {

        tripAdapter = new TtcTripsAdapter();
        ttcViewModel.adapter.setValue(tripAdapter);

        SpannableString cardText = new SpannableString("\u2116 " + apiClient.getUser().getCardNumber());
        // Underlining starts at index 2, after the numero sign and the space, so only the card
        // number is underlined.
        cardText.setSpan(new UnderlineSpan(), 2, cardText.length(), 0);
        binding.timeText.setText(cardText);

        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);

        setupListeners();
        loadCachedData();
    }

    private void loadCachedData() {
        cache = cacheStore.loadCache("ttcinfo", apiClient.getUser().getId());

        // The time of this load is both checked against the cache below and stored with the next
        // save.
        lastUpdated = DateTime.now();

        try {
            // If parsing throws, ttcInfo keeps its current value; the null check below covers a
            // parse that returns null.
            ttcInfo = LoganSquare.parse(cache.getInfo(), TTCInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ttcInfo == null) {
            ttcInfo = new TTCInfo();
        }

        // Cached balance and trips are drawn before any request, so the screen is filled right
        // away.
        updateBalance();
        showTrips(ttcInfo.getTtcHistory());

        if (!cache.isValidDefault(lastUpdated, apiClient.getUser().getId())) {
            refreshData();
        }
    }

    private void loadOnlineBalance() {
        apiClient.loadTtcBalance(new BarsTask() {
            @Override
            public void onError() {
                // Ignored once the screen is left: there is no host to show it.
                if (host == null) {
                    return;
                }
                balanceViewModel.failed.setValue(true);
                updateBalance();
            }

            @Override
            public void onStart() {
                balanceViewModel.loading.setValue(true);
            }

            @Override
            public void onSuccess() {
                if (host == null) {
                    return;
                }
                try {
                    // The response may use a decimal comma; "123,45" becomes "123.45" and parses
                    // to 123.45.
                    float balance = Float.parseFloat(getResponse().replace(',', '.'));
                    ttcInfo.setBill(balance);
                } catch (NumberFormatException e) {
                    // An unreadable balance closes the screen through the host's back action, yet
                    // updateBalance and saveCache below still run with the previous bill.
                    host.onBackPressed();
                }

                updateBalance();
                saveCache();
            }
        }.getCallback(), apiClient.getUser().getCardNumber(), serviceApi.getEsiaInfo().computeSignature(apiClient.getDeviceId()));
    }

    /**
     * Loads the TTC trip history of the last month.
     */
    private void loadTripHistory() {

        DateTime dateTime = new DateTime();
        // The request covers one month back from today, with both ends formatted as
        // year-month-day.
        String currentDate = dateTime.toString("YYYY-MM-dd");
        String dateLastMonth = dateTime.minusMonths(1).toString("YYYY-MM-dd");
        // Filled inside the callback and passed to showTrips; a blocked card or a reply without
        // history leaves it empty.
        List<TTCTripInfo> trips = new ArrayList<>();

        apiClient.loadTtcHistory(dateLastMonth, currentDate, new BarsTask() {
            @Override
            public void onError() {
                // Ignored once the screen is left: there is no host to show it.
                if (host == null) {
                    return;
                }
                // With no history to show, the error goes to the error LiveData, which the
                // observer shows as a centred error with retry. Otherwise the cached trips stay
                // visible and the host shows the message.
                if (ttcInfo.getTtcHistory().size() == 0) {
                    ttcViewModel.error.setValue(getErrorMessage());
                } else {
                    ttcViewModel.loading.setValue(false);
                    showTrips(ttcInfo.getTtcHistory());
                    host.showError(getErrorMessage());
                }
                balanceViewModel.failed.setValue(true);
            }

            @Override
            public void onStart() {
                ttcViewModel.loading.setValue(true);
            }

            @Override
            public void onSuccess() {
                if (host == null) {
                    return;
                }
                try {
                    JSONObject ttcObject = new JSONObject(getResponse());

                    JSONObject data = ttcObject.getJSONObject("data");


                    // When the card is blocked, no history is read, so an empty list reaches
                    // showTrips. The blocked flag then decides what is shown; any answer that
                    // does not report the card blocked clears it.
                    ttcInfo.setBlocked(false);
                    if (data.getString("blocked").equals("YES")) {
                        ttcInfo.setBlocked(true);
                    } else if (data.getString("card_history_data").equals("YES")) {
                        JSONObject history = data.getJSONObject("history_row");

                        // Rows are keyed "1" to history.length(), and walking down from the
                        // highest key adds them in descending key order, so keys 1 to 3 give rows
                        // 3, 2, 1.
                        for (int k = history.length(); k >= 1; k--) {

                            try {
                                // A malformed row is skipped and the remaining rows still load.
                                JSONArray tuple = history.getJSONArray(String.valueOf(k));

                                // Columns 7, 6 and 4 of each row hold the trip name, bus number
                                // and time.
                                String nameTrip = tuple.getString(7);
                                String busNumber = tuple.getString(6);
                                String timeTrip = tuple.getString(4);

                                trips.add(new TTCTripInfo(nameTrip, busNumber, timeTrip));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    showTrips(trips);
                    saveCache();
                } catch (JSONException e) {
                    // A response without data or its flags is handled the same way as a failed
                    // request.
                    onError();
                }
            }
        }.getCallback());
    }

    private void setupListeners() {
        // statusView must exist before the error observer below can fire, because showLoadError
        // uses it; its retry click reloads both balance and history.
        statusView = new ErrorViewController(binding.mapContainer, new RetryClickListener(this::onRefreshClicked));

        // Tied to the view lifecycle, so the observer goes away when the view is destroyed.
        ttcViewModel.error.observe(getViewLifecycleOwner(), str -> {
            showLoadError(str);
        });
    }
}
